/*
 * Detail screen for one river or lake, filled from a LakeDetail passed as the serializable "data"
 * extra; its top-right button opens the monitoring screen. Text fields are copied straight from
 * the object, and the numeric grade picks both a Roman-numeral label and a colour swatch.
 */
package com.pritetia.kotlinbase.ui

import android.view.View
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.app.BaseActivity
import com.pritetia.kotlinbase.event.LakeDetail
import com.pritetia.kotlinbase.widgets.router.Router
import kotlinx.android.synthetic.main.activity_lake_detail.*

class LakeDetailActivity : BaseActivity() {
    override fun getLayout(): Int {
        return R.layout.activity_lake_detail
    }

    override fun initEventAndData() {
        title!!.text = "河湖详情"

        ib_more!!.visibility = View.VISIBLE
        ib_more!!.setOnClickListener {
            Router.newIntent(this).to(MonitorActivity::class.java).launch()
        }

        val bundle = intent?.extras

        // Throws if the intent carries no extras at all. A bundle that lacks "data" yields null
        // and leaves the layout's default text.
        val data = bundle!!["data"] as LakeDetail?


        if (data != null) {
            tv_name.text = "${data.name}概况"
            tv_name2.text = data.name
            tv_bianjie.text = data.boundary
            tv_area.text = data.acreage
            tv_addr.text = data.position
            tv_subject.text = data.liabilitySubject

            // Grades 1 to 5 map to labels Ⅰ to V and to colours level_1 to level_5; for example,
            // grade 3 shows "Ⅲ级" on level_3.
            when (data.grade) {
                1 -> {
                    tv_level.text = "Ⅰ级"
                    v_level.background = getDrawable(R.color.level_1)
                }
                2 -> {
                    tv_level.text = "Ⅱ级"
                    v_level.background = getDrawable(R.color.level_2)

                }
                3 -> {
                    tv_level.text = "Ⅲ级"
                    v_level.background = getDrawable(R.color.level_3)

                }
                4 -> {
                    tv_level.text = "Ⅳ级"
                    v_level.background = getDrawable(R.color.level_4)

                }
                5 -> {
                    tv_level.text = "V级"
                    v_level.background = getDrawable(R.color.level_5)

                }
                else -> {
                    // An unknown grade blanks the label but leaves v_level with its layout
                    // background.
                    tv_level.text = ""
                }
            }
        }
    }
}
