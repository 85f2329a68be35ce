/*
 * Tests the "mine" pages: the message log and its paging, the suggestion form with its picture
 * slots, and the settings folder picker. Before each test it logs in, empties the server's "log"
 * list and grants storage permissions. Log rows come from gate commands posted straight to the
 * server with the stored token. Folder picks resolve through Docs, registered under the "docs"
 * authority, which answers queries from the local file system.
 */
package com.pritetia.kotlinbase.pages

import android.Manifest.permission.READ_EXTERNAL_STORAGE
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.content.ClipData
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.net.Uri
import android.provider.DocumentsContract
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SPUtils
import com.pritetia.kotlinbase.AppTest
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.ui.MessageActivity
import com.pritetia.kotlinbase.ui.SettingActivity
import com.pritetia.kotlinbase.ui.SuggestActivity
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import org.robolectric.shadows.ShadowDialog
import java.io.File

/** Stand-in for the system's documents provider over this machine's files: a document id is a file path. */
class Docs : ContentProvider() {
    override fun onCreate() = true
    /**
     * Each requested column gets one value: "_data" gets the file path, and every other column
     * gets the directory MIME type for a folder or text/plain for a file, all in a single row.
     */
    override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = File(DocumentsContract.getDocumentId(u)).let { f ->
        MatrixCursor(p).apply { addRow(p!!.map { if (it == "_data") f.path else if (f.isDirectory) DocumentsContract.Document.MIME_TYPE_DIR else "text/plain" }) }
    }
    override fun getType(u: Uri) = null
    override fun insert(u: Uri, v: ContentValues?) = null
    override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
    override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

class MineTest : AppTest() {
    @Before
    fun start() {
        login()
        // An empty log makes counts and order depend only on the commands a test posts.
        server.db["log"]!!.clear()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE)
    }

    /** Gate commands as Tab1Fragment posts them: gate 1 or 2, action 1..3. */
    private fun commands(n: Int) = repeat(n) { post("phone/gate/opc/setVariantValue", """{"projectid":"P00${it % 2 + 1}","actionid":${it % 3 + 1},"gateid":${it % 2 + 1}}""") }

    /**
     * Builds MessageActivity and returns its list together with the refresh layout that loads it.
     */
    private fun messages(): Pair<RecyclerView, SmartRefreshLayout> {
        val a = Robolectric.buildActivity(MessageActivity::class.java).setup().get()
        return a.findViewById<RecyclerView>(R.id.rv_msg) to a.findViewById(R.id.refreshLayout)
    }

    /** the log newest first (the last gate command on top); none says 暂无数据. */
    @Test
    fun messageLog() {
        val (rv, layout) = messages()
        untilToast("暂无数据")
        // Command 0 is gate 1 with action 1 and command 1 is gate 2 with action 2, so the
        // newest-first list reads 2号闸 关闸 above 1号闸 开闸.
        commands(2)
        layout.pull()
        until("rows") { rv.adapter!!.itemCount == 2 }
        assertEquals(listOf("太湖-2号闸", "太湖-1号闸"), rv.texts(R.id.tv_desc))
        assertEquals(listOf("管理员-关闸", "管理员-开闸"), rv.texts(R.id.tv_operate))
    }

    /** MessageActivity paging: page 1 replaces with 15 rows, load-more appends page 2, refresh resets. */
    @Test
    fun messagePaging() {
        commands(17)
        // The expected rows, newest first, each as operation time plus operation content.
        val all = server.list("log").reversed().map { it["operationTime"].asString + it["operationContent"].asString }
        val (rv, layout) = messages()
        // Each row is its time plus the part of tv_operate after '-', so "管理员-开闸" contributes 开闸
        // and matches the log's content.
        val shown = { rv.texts(R.id.tv_time).zip(rv.texts(R.id.tv_operate)) { t, o -> t + o.substringAfter('-') } }
        // 17 entries make a first page of 15 and a second page of 2.
        until("page 1") { rv.adapter!!.itemCount == 15 }
        assertEquals(all.take(15), shown())
        layout.autoLoadMore()
        until("page 2") { rv.adapter!!.itemCount == 17 }
        assertEquals(all, shown())
        // Refresh returns to page 1, replacing the 17 rows with 15.
        layout.pull()
        until("page 1 again") { rv.adapter!!.itemCount == 15 }
    }

    /** three pictures into three slots, delete, viewer, 4th refused; empty text refused; confirm closes. */
    @Test
    fun suggest() {
        val a = Robolectric.buildActivity(SuggestActivity::class.java).setup().get()
        // Three small cache files give three distinct file URIs to pick.
        val uris = (1..3).map { Uri.fromFile(File(a.cacheDir, "p$it.png").apply { writeBytes(byteArrayOf(1)) }) }
        // Presses the picture button, takes the ACTION_GET_CONTENT request it started, and answers
        // it with the URIs as ClipData, the first one as the clip's first item.
        fun pick(vararg u: Uri) {
            a.findViewById<View>(R.id.btn_pic).performClick()
            until { true }
            val r = shadowOf(a).nextStartedActivityForResult
            assertEquals(Intent.ACTION_GET_CONTENT, r.intent.action)
            shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, Intent().apply {
                clipData = ClipData.newRawUri("", u[0]).apply { u.drop(1).forEach { addItem(ClipData.Item(it)) } }
            })
        }
        val slots = { listOf(R.id.rl_1, R.id.rl_2, R.id.rl_3).map { a.findViewById<View>(it).visibility == View.VISIBLE } }
        // Two pictures fill slots 1 and 2, and a third fills slot 3.
        pick(uris[0], uris[1])
        assertEquals(listOf(true, true, false), slots())
        pick(uris[2])
        assertEquals(listOf(true, true, true), slots())
        // With all three slots full, the button refuses with a toast and starts no picker.
        a.findViewById<View>(R.id.btn_pic).performClick()
        untilToast("最多上传3张图片")
        assertNull(shadowOf(a).nextStartedActivityForResult)
        // After the first picture is deleted, slots 1 and 2 show and slot 3 hides.
        a.findViewById<View>(R.id.ib_1).performClick()
        assertEquals(listOf(true, true, false), slots())
        until { true }
        // Tapping a picture opens a viewer dialog holding an ImageView tagged "image".
        a.findViewById<View>(R.id.iv_2).performClick()
        val viewer = ShadowDialog.getLatestDialog()
        assertTrue(viewer.isShowing)
        assertTrue(viewer.window!!.decorView.findViewWithTag<ImageView>("image") != null)
        viewer.dismiss()
        until { true }
        a.findViewById<View>(R.id.tv_confirm).performClick()
        untilToast("请填写内容")
        a.findViewById<EditText>(R.id.edt_suggest).setText("闸门照片")
        a.findViewById<View>(R.id.tv_confirm).performClick()
        untilToast("提交成功")
        // Submitting with text shows 提交成功 and finishes the activity.
        assertTrue(a.isFinishing)
    }

    /** the default folder, a file refused, a picked folder saved and shown. */
    @Test
    fun setting() {
        // Registers Docs so that tree URIs under "docs" resolve through it.
        ShadowContentResolver.registerProviderInternal("docs", Docs())
        val a = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        val path = a.findViewById<TextView>(R.id.tv_path)
        // The default folder shown before any pick.
        assertEquals("/storage/emulated/0/", path.text.toString())
        val dir = File(a.filesDir, "gate").apply { mkdirs() }
        fun pick(f: File) {
            a.findViewById<View>(R.id.btn_select).performClick()
            until { true }
            val r = shadowOf(a).nextStartedActivityForResult
            assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, r.intent.action)
            // The tree URI's document id is the file's path, which Docs turns back into a File.
            shadowOf(a).receiveResult(r.intent, Activity.RESULT_OK, Intent().setData(DocumentsContract.buildTreeDocumentUri("docs", f.path)))
        }
        // A plain file is refused with a toast, and the shown path stays unchanged.
        pick(File(dir, "a.txt").apply { writeText("") })
        untilToast("请选择正确的目录")
        assertEquals("/storage/emulated/0/", path.text.toString())
        pick(dir)
        assertEquals(dir.path, path.text.toString())
        // The chosen folder is stored under the "sppath" key as well as shown.
        assertEquals(dir.path, SPUtils.getInstance().getString("sppath"))
    }
}
