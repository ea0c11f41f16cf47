/*
 * Attaches FeedbackActivity's two text fields and send button to the layout and routes debounced
 * taps on the button to the activity's onClick. unbind may run only once: it nulls the fields,
 * detaches the listener and then unbinds the base class.
 */
package cn.com.dorvevel.homes.activity.app_setting;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity_ViewBinding;

public class FeedbackActivity_ViewBinding extends BaseToolBarActivity_ViewBinding {
  private FeedbackActivity target;

  private View feedbackSendBtnView;

  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FeedbackActivity_ViewBinding(final FeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.feedbackSubjectEt = Utils.findRequiredViewAsType(source, R.id.feedback_subject_et, "field 'feedbackSubjectEt'", EditText.class);
    target.feedbackContentEt = Utils.findRequiredViewAsType(source, R.id.feedback_content_et, "field 'feedbackContentEt'", EditText.class);
    // The send button is both stored in a field and given the listener, so a missing id fails here
    // with a message naming both uses.
    view = Utils.findRequiredView(source, R.id.feedback_send_btn, "field 'feedbackSendBtn' and method 'onClick'");
    target.feedbackSendBtn = Utils.castView(view, R.id.feedback_send_btn, "field 'feedbackSendBtn'", Button.class);
    feedbackSendBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    FeedbackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.feedbackSubjectEt = null;
    target.feedbackContentEt = null;
    target.feedbackSendBtn = null;

    // Detaching the listener drops the anonymous class's captured reference to the activity.
    feedbackSendBtnView.setOnClickListener(null);
    feedbackSendBtnView = null;

    super.unbind();
  }
}
