/*
 * Ties a tab page's setup to the fragment lifecycle in a fixed order: onAttach records the host,
 * onCreateView inflates, onViewCreated binds and then hands over to the subclass, and
 * onDestroyView releases the bindings while the fragment object itself may live on.
 */
package com.pritetia.kotlinbase.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base page: inflates getLayoutId(), binds the view with ButterKnife (the title-bar fields below
 * and the subclass's @OnClick handlers), then calls initView(); unbinds when the view goes.
 */
public abstract class BaseFragment<T> extends Fragment {
    public ImageButton back;
    public ImageButton ib_login;
    public TextView title;
    public ImageButton ib_more;
    public TextView moreText;
    public TextView tv_webview_close;
    /** The host activity, set in onAttach. */
    protected Context mContext;
    protected FragmentActivity mActivity;
    private Unbinder unbinder;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // mContext is assigned this same activity, so both getters return one object; each is null
        // before onAttach runs.
        mActivity = requireActivity();
        mContext = mActivity;
    }

    public Context getMContext() {
        return mContext;
    }

    public FragmentActivity getMActivity() {
        return mActivity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the FragmentManager adds the returned view to container
        // itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding runs before initView so the subclass can already use the bound fields there.
        unbinder = ButterKnife.bind(this, view);
        initView(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // unbinder is set only in onViewCreated, so this relies on that having run for the same
        // view.
        unbinder.unbind();
        super.onDestroyView();
    }

    public abstract int getLayoutId();

    public abstract void initView(View view, Bundle savedInstanceState);
}
