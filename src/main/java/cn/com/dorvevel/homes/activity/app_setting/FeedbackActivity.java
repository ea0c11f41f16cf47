/*
 * Collects a subject and a body from two text fields, checks them, and hands them to a mail app
 * the user picks through a send-to intent. The checks run in order and stop at the first failure
 * with a toast. The activity stays open after the chooser starts.
 */
package cn.com.dorvevel.homes.activity.app_setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.base.BaseToolBarActivity;

public class FeedbackActivity extends BaseToolBarActivity {
    @BindView(R.id.feedback_subject_et)
    EditText feedbackSubjectEt;
    @BindView(R.id.feedback_content_et)
    EditText feedbackContentEt;
    @BindView(R.id.feedback_send_btn)
    Button feedbackSendBtn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void setTitleText() {
        zjTitle.setText(R.string.feedback_Feedback);
    }
    @Override
    protected void clickNavigation(View view) {
        // The toolbar's navigation button just closes the form and discards any typed text.
        finish();
    }
    @Override
    protected void initData() {

    }
    @Override
    protected int getLayoutResource() {
        return R.layout.activity_feedback;
    }

    @OnClick(R.id.feedback_send_btn)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_send_btn:
                // Text is taken as typed, so a subject made only of spaces passes the emptiness
                // check.
                String feedback_subject=feedbackSubjectEt.getText().toString();
                String feedback_content=feedbackContentEt.getText().toString();
                if(TextUtils.isEmpty(feedback_subject)){
                    showToast(R.string.subject_not_empty);
                    return;
                }
                if(TextUtils.isEmpty(feedback_content)){
                    showToast(R.string.content_not_empty);
                    return;
                }
                // The body needs at least 10 characters: nine typed characters show the subject_10
                // toast, while ten pass.
                if(feedback_content.length()<10){
                    showToast(R.string.subject_10);
                    return;
                }

                Uri uri = Uri.parse("mailto:feedback@mail.example");
                String[] email = { "support@mail.example" };
                // ACTION_SENDTO with a mailto address limits the chooser to apps that handle that
                // scheme. The address in the uri becomes the recipient, and the array becomes the
                // copy list.
                Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
                //抄送人
                intent.putExtra(Intent.EXTRA_CC, email);
                //主题
                intent.putExtra(Intent.EXTRA_SUBJECT, feedback_subject);
                //正文
                intent.putExtra(Intent.EXTRA_TEXT, feedback_content);
                startActivity(Intent.createChooser(intent, "Please select mail application!"));

                break;

        }
    }
}
