/*
 * Assigns BaseToolBarActivity's toolbar, title and divider views from the given root and clears
 * them on unbind. The lookups are required, so a layout missing any of the three ids fails at bind
 * time rather than leaving a field null. unbind can run only once per binding.
 */
package cn.com.dorvevel.homes.base;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;

/**
 * Binds the toolbar views that every toolbar screen includes. The screens' bindings extend it.
 */
public class BaseToolBarActivity_ViewBinding implements Unbinder {
  private BaseToolBarActivity target;

  public BaseToolBarActivity_ViewBinding(BaseToolBarActivity target) {
    // Without a given root, the window's decor view is searched; it holds all the content set by
    // setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public BaseToolBarActivity_ViewBinding(BaseToolBarActivity target, View source) {
    this.target = target;

    target.zjToolbar = Utils.findRequiredViewAsType(source, R.id.zjToolbar, "field 'zjToolbar'", Toolbar.class);
    target.zjTitle = Utils.findRequiredViewAsType(source, R.id.zjTitle, "field 'zjTitle'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  public void unbind() {
    BaseToolBarActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.zjToolbar = null;
    target.zjTitle = null;
    target.divider = null;
  }
}
