/*
 * Exercises service history and the feedback it leads to. feedbackFromHistory signs in, waits for
 * the history list's adapter, checks the first group and taps its feedback entry, then returns the
 * Intent that tap started; two tests reuse it. The recycled-header test builds the adapter
 * directly on two model objects and passes one group's view back in as convertView, so nothing
 * from the first binding may carry into the second. The feedback test taps one face per question,
 * moving the clock on between taps, and then reads the saved row from the server.
 */
package quarivex.mybikes.honda.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.ServerTest;
import quarivex.mybikes.honda.adapter.ServiceHistoryExpandableListAdapter;
import quarivex.mybikes.honda.model.ServiceHistory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Service history with a feedback entry, and the five-question feedback.
 */
public class ServiceHistoryJobTest extends ServerTest {

    /** Opens the history, checks the latest (completed) service and taps its feedback entry. */
    private Intent feedbackFromHistory() {
        signInAs(USER_ID);
        ServiceHistoryActivity history = open(ServiceHistoryActivity.class);
        ExpandableListView list = history.findViewById(R.id.expandableList_history);
        await(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        // Four services are listed for this user, and group 0 is the completed one used below.
        assertEquals(4, adapter.getGroupCount());
        View child = adapter.getChildView(0, 0, true, null, list);
        assertEquals("QX01CD5678", ((TextView) child.findViewById(R.id.lbl_vehiclenumber_value)).getText().toString());
        // The feedback entry lives in the group header, so it is looked up in the group view.
        View feedback = adapter.getGroupView(0, false, null, list).findViewById(R.id.rl_feedback);
        assertEquals(View.VISIBLE, feedback.getVisibility());
        feedback.performClick();
        // The returned Intent carries the vehicle number and dealer id that the feedback screen
        // uses.
        return started(history, FeedBackQuestionActivity.class);
    }

    /** The user's services listed; a completed one opens feedback with its vehicle number and dealer. */
    @Test
    public void completedServiceOpensFeedback() {
        Intent next = feedbackFromHistory();
        assertEquals("QX01CD5678", next.getStringExtra("vehicle_no"));
        assertEquals("2", next.getStringExtra("dealer_id"));
    }

    /** A record with no date, bound into a recycled header, shows and opens its own service. */
    @Test
    public void undatedRecordRebindsRecycledHeader() {
        ServiceHistoryActivity history = open(ServiceHistoryActivity.class);
        // Only the dated record gets a date, so binding the undated one after it shows whether old
        // text stays behind.
        ServiceHistory dated = new ServiceHistory(), undated = new ServiceHistory();
        dated.setDATE("2026-01-10");
        dated.setVehiclename("Stride 110");
        dated.setRegistrationno("QX01AB1234");
        dated.setIsServiceCompleted("Completed");
        undated.setVehiclename("Zephyr 160");
        undated.setRegistrationno("QX01CD5678");
        undated.setIsServiceCompleted("Completed");
        ServiceHistoryExpandableListAdapter adapter = new ServiceHistoryExpandableListAdapter(history, Arrays.asList(dated, undated));
        ViewGroup parent = new FrameLayout(history);
        // Group 0's view is passed as convertView for group 1, as a list does when scrolling
        // reuses a header.
        View row = adapter.getGroupView(1, false, adapter.getGroupView(0, false, null, parent), parent);
        assertEquals("", ((TextView) row.findViewById(R.id.lbl_registrationno)).getText().toString());
        assertEquals("Zephyr 160", ((TextView) row.findViewById(R.id.lbl_modelno)).getText().toString());
        // The tap must act on the record bound last, so the started Intent names the undated bike.
        row.findViewById(R.id.rl_feedback).performClick();
        assertEquals("QX01CD5678", started(history, FeedBackQuestionActivity.class).getStringExtra("vehicle_no"));
    }

    /** One smiley for each of the five questions (a second quick tap on the first is not an answer), saved, and the screen closes. */
    @Test
    public void fiveAnswersAreSaved() {
        FeedBackQuestionActivity questions = open(FeedBackQuestionActivity.class, feedbackFromHistory());
        TextView question = questions.findViewById(R.id.txt_question);
        // The first question's text appears once the questions have loaded.
        await(() -> question.getText().length() > 0);
        int[] rows = {R.id.ll_image_1, R.id.ll_image_2, R.id.ll_image_3, R.id.ll_image_4, R.id.ll_image_5};
        // answer counts down from 5, so question 1 gets 5, question 2 gets 4 and so on; row
        // answer-1 holds that face.
        for (int answer = 5; answer >= 1; answer--) {
            // Moving the clock two seconds on lets any delayed switch to the next question run
            // before the tap.
            shadowOf(questions.getMainLooper()).idleFor(Duration.ofSeconds(2));
            ((ViewGroup) questions.findViewById(rows[answer - 1])).getChildAt(0).performClick();
            // An immediate tap on row 4 right after the first answer, before the clock moves, must
            // not replace that answer.
            if (answer == 5) ((ViewGroup) questions.findViewById(rows[3])).getChildAt(0).performClick();
        }
        // One more second lets any delayed step after the last answer run before the saved row is
        // polled.
        shadowOf(questions.getMainLooper()).idleFor(Duration.ofSeconds(1));
        await(() -> server.rows("generalfeedback").size() == 1);
        JsonObject saved = server.rows("generalfeedback").get(0);
        // Stored values are 6 - q, so q1 is 5 and q5 is 1.
        for (int q = 1; q <= 5; q++) assertEquals(String.valueOf(6 - q), saved.get("q" + q).getAsString());
        // The dealer id is the one the history Intent carried into the feedback screen.
        assertEquals("2", saved.get("dealer_id").getAsString());
        await(questions::isFinishing);
    }
}
