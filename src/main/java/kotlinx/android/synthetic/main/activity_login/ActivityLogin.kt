package kotlinx.android.synthetic.main.activity_login

import android.app.Activity
import com.pritetia.kotlinbase.R
import com.pritetia.kotlinbase.widgets.ClearEditText

// Views of layout activity_login the code uses, as the synthetic-views plugin makes them.
val Activity.edt_user: ClearEditText get() = findViewById(R.id.edt_user)
val Activity.edt_pwd: ClearEditText get() = findViewById(R.id.edt_pwd)
