/*
 * Checks the feedback screen's send button. A good subject and content start a chooser wrapping a
 * SENDTO mail intent that carries them, while content that is too short only shows a toast. Each
 * test builds a fresh activity through send.
 */
package cn.com.dorvevel.homes.activity.app_setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.com.dorvevel.homes.R;
import cn.com.dorvevel.homes.TestSupport;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    private FeedbackActivity send(String subject, String content) {
        // The subject and content are filled in and send is tapped, and the activity is returned
        // so its toasts and started intents can be inspected.
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.feedback_subject_et)).setText(subject);
        ((EditText) activity.findViewById(R.id.feedback_content_et)).setText(content);
        TestSupport.click(activity.findViewById(R.id.feedback_send_btn));
        return activity;
    }

    @Test
    public void goodInputOpensTheMailChooser() {
        FeedbackActivity activity = send("Heating", "The radiators stay cold at night.");
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The mail intent is nested inside the chooser under EXTRA_INTENT.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The mail's subject and text travel as extras, not in the mailto data.
        assertEquals("mailto:feedback@mail.example", mail.getDataString());
        assertEquals("Heating", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("The radiators stay cold at night.", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void shortContentShowsItsToastAndSendsNothing() {
        // An 8-character content is expected to be refused with the subject_10 toast.
        FeedbackActivity activity = send("Heating", "Too cold");
        assertEquals(activity.getString(R.string.subject_10), ShadowToast.getTextOfLatestToast());
        // null confirms that no mail chooser was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
