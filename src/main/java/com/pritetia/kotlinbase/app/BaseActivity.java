package com.pritetia.kotlinbase.app;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base screen: shows getLayout(), binds it with ButterKnife (the title-bar fields below and the
 * subclass's @OnClick handlers), then calls initEventAndData().
 */
public abstract class BaseActivity extends AppCompatActivity {
    public ImageButton back;
    public TextView title;
    public ImageButton ib_more;
    public TextView moreText;
    public TextView tv_webview_close;
    protected Context mContext;
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        setContentView(getLayout());
        unbinder = ButterKnife.bind(this);
        initEventAndData();
    }

    public Context getMContext() {
        return mContext;
    }

    /** The title bar's back button closes the screen. */
    public void back(View v) {
        finish();
    }

    @Override
    protected void onDestroy() {
        unbinder.unbind();
        super.onDestroy();
    }

    public abstract int getLayout();

    public abstract void initEventAndData();
}
