package cn.com.dorvevel.homes.base;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import cn.com.dorvevel.homes.utils.Utils;

/**
 * Base of the screens without a toolbar: sets the layout, then calls initView and initData.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResource());
        initView();
        initData();
    }

    protected abstract int getLayoutResource();

    protected abstract void initView();

    protected abstract void initData();

    protected void openActivity(Class<?> cls) {
        Utils.openActivity(this, cls);
    }
}
