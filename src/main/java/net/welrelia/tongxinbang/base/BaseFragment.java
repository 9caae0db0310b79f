/*
 * Base fragment that caches its inflated root view, binds ButterKnife to it and reports visibility
 * changes to subclasses. onAttach stores the context, screen density and the host BaseActivity;
 * onCreateView reuses the root across view recreation; setUserVisibleHint drives onUserVisible and
 * onUserInvisible.
 */
package net.welrelia.tongxinbang.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import net.welrelia.tongxinbang.R;

public abstract class BaseFragment extends Fragment {
    protected boolean userVisible;
    public BaseActivity baseActivity;
    protected Context mContext;

    protected View rootView;
    public float density = 0.0f;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // context 为 null 时使用 getActivity()
        if (context != null) {
            this.mContext = context;
        } else {
            this.mContext = getActivity();
        }
        // density and baseActivity are set only when a context is given, and the cast requires the
        // host activity to extend BaseActivity.
        if (context != null) {
            //获取密度
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            density = displayMetrics.density;
            baseActivity = (BaseActivity) getActivity();
        }
    }

    protected abstract void onUserVisible();

    protected abstract void onUserInvisible();

    protected abstract int getLayoutId();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is inflated once and reused; later calls skip inflation and keep its earlier
        // state.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            rootView.setBackgroundResource(R.color.c2);
        }
        // 缓存的rootView需要判断是否已经被加过parent
        // 如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        // Binding runs on every call, so fields point at the reused root.
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each call fires one callback, even when the visibility has not changed, and it may come
        // before onAttach or onCreateView.
        if (getUserVisibleHint()) {
            userVisible = true;
            onUserVisible();
        } else {
            userVisible = false;
            onUserInvisible();
        }


    }

}
