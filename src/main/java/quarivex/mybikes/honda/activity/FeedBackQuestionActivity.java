/*
 * Runs a landscape-only survey screen: when started with an intent, it fetches a question list
 * from the server and shows one question at a time, sliding in from the right edge, with five
 * smiley rows made visible once the slide ends. Each smiley tap plays a rotate animation, and only
 * when that ends is an answer recorded for the current question and the next one shown.
 * current_question_index, questionList and feedbackDetailsList are the state shared between the
 * network callback and the animation listeners. After the last question, if exactly five answers
 * were collected they are posted as q1..q5 with the vehicle and dealer ids, and the screen closes
 * when the server reports success.
 */
package quarivex.mybikes.honda.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import quarivex.mybikes.honda.R;
import quarivex.mybikes.honda.model.FeedbackDetails;
import quarivex.mybikes.honda.model.Question;
import quarivex.mybikes.honda.modelresponse.FeedBackDetailResponse;
import quarivex.mybikes.honda.modelresponse.ServiceResponse;
import quarivex.mybikes.honda.retrofit.ApiClient;
import quarivex.mybikes.honda.retrofit.ApiInterface;
import quarivex.mybikes.honda.utility.Messages;
import quarivex.mybikes.honda.utility.MyDialog;
import quarivex.mybikes.honda.utility.MyPreference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedBackQuestionActivity extends AppCompatActivity {

    /**
     * Index into questionList of the question on screen; each finished answer animation advances
     * it by one, and setQuestion reads it, so it must be below questionList.size() whenever
     * setQuestion runs.
     */
    int current_question_index = 0;
    /**
     * Replaced wholesale by the server's list in callFeedbackDetails; until then it is empty.
     */
    List<Question> questionList = new ArrayList<>();
    /**
     * Answers in the order they were given, one per question; saveFeedbackDetails reads positions
     * 0 to 4 directly.
     */
    List<FeedbackDetails> feedbackDetailsList = new ArrayList<>();
    TextView txt_question, txt_question_count;
    /**
     * getStringExtra returns null for an absent extra, so these empty defaults can become null;
     * they are sent unchanged in the save request.
     */
    String vehicle_no = "", dealer_id = "";
    MyDialog dialog;

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back_question);
        // The lint suppression above covers this fixed landscape lock.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        initializeControls();
        Intent idata = getIntent();
        if (idata != null) {
            this.vehicle_no = idata.getStringExtra("vehicle_no");
            this.dealer_id = idata.getStringExtra("dealer_id");

            // The question fetch happens only here, so questions load once per creation of the
            // activity and only when an intent is present.
            callFeedbackDetails();
        }
    }

    private void initializeControls() {
        dialog = new MyDialog(this);
        txt_question = (TextView) findViewById(R.id.txt_question);
        txt_question_count = (TextView) findViewById(R.id.txt_question_count);
    }

    /**
     * CLEAR_TOP brings an existing dashboard in the task forward and removes the activities above
     * it instead of stacking a new one.
     */
    private void nextActivity() {
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * Hides all five rows, then shows those whose number appears in the comma-separated list;
     * "2,4" leaves only rows 2 and 4 visible. Numbers outside 1 to 5 match no case and are
     * ignored, while a non-numeric entry makes Integer.valueOf throw NumberFormatException.
     */
    private void smiley_visibility(String smileyIds) {
        LinearLayout ll_image_1 = (LinearLayout) findViewById(R.id.ll_image_1);
        LinearLayout ll_image_2 = (LinearLayout) findViewById(R.id.ll_image_2);
        LinearLayout ll_image_3 = (LinearLayout) findViewById(R.id.ll_image_3);
        LinearLayout ll_image_4 = (LinearLayout) findViewById(R.id.ll_image_4);
        LinearLayout ll_image_5 = (LinearLayout) findViewById(R.id.ll_image_5);

        String[] temp = smileyIds.split(",");
        ll_image_1.setVisibility(View.GONE);
        ll_image_2.setVisibility(View.GONE);
        ll_image_3.setVisibility(View.GONE);
        ll_image_4.setVisibility(View.GONE);
        ll_image_5.setVisibility(View.GONE);
        for (int i = 0; i < temp.length; i++) {
            int value = Integer.valueOf(temp[i]);
            switch (value) {
                case 1:
                    ll_image_1.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    ll_image_2.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    ll_image_3.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    ll_image_4.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    ll_image_5.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    /**
     * The request is enqueued asynchronously, so nothing is shown until a callback runs; every
     * error path only shows a toast and leaves the screen without a question.
     */
    public void callFeedbackDetails() {
        try {

            Call<FeedBackDetailResponse> call = ApiClient.getClient(this).create(ApiInterface.class).feedbackdetail();
            call.enqueue(new Callback<FeedBackDetailResponse>() {
                @Override
                public void onResponse(Call<FeedBackDetailResponse> call, retrofit2.Response<FeedBackDetailResponse> response) {
                    if (!response.isSuccessful()) {
                        Messages.toast(FeedBackQuestionActivity.this, "Something went wrong please,try again.");
                    } else {
                        try {
                            // A null body or a null getResponse() throws here and lands in the
                            // catch below, which only prints the trace.
                            Messages.log("response : " + response.body().getResponse().toString());
                            if (!response.body().getResponse()) {
                                Messages.log("else part");
                                Messages.toast(FeedBackQuestionActivity.this, "Something went wrong please,try again.");
                            } else {

                                Messages.log("in response ");
                                questionList = response.body().getData();
                                // Labels are filled before setQuestion starts the slide that
                                // reveals the smiley rows.
                                setSmileyView();
                                setQuestion();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<FeedBackDetailResponse> call, Throwable t) {
                    Messages.log(t.toString());
                    Messages.toast(FeedBackQuestionActivity.this, "Something went wrong please,try again.");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Messages.log(e.toString());
        }
    }

    /**
     * An empty list closes the screen with a toast; otherwise the question at
     * current_question_index is shown and animated.
     */
    private void setQuestion()
    {
        if (questionList.size() == 0) {
            Messages.toast(this, "No Questions");
            finish();
        } else {
            // With index 1 and five questions this reads "Question - 2 of 5", since the index is
            // zero-based.
            txt_question_count.setText("Question - " + String.valueOf(current_question_index + 1) + " of " + questionList.size());

            Question question = questionList.get(current_question_index);
            txt_question.setText(question.getQuestion());

            //Animation
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            // The text starts shifted one full screen width to the right and slides to its
            // laid-out place; on a 1920-pixel-wide display it starts 1920 pixels right of its
            // final position.
            Animation animation = new TranslateAnimation(width, 0, 0, 0);
            animation.setDuration(1500);
            // Keeps the text at the animation's end position instead of letting it jump back after
            // the 1.5-second slide.
            animation.setFillAfter(true);
            txt_question.startAnimation(animation);

            // Attaching the listener after startAnimation still catches the end, because the
            // animation only runs on later frames.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Once the question has slid in, every one of the five smiley rows is shown.
                    smiley_visibility("1,2,3,4,5");
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }
    }

    /**
     * Copies the first five entries of the string array, in order, into the five rating labels;
     * with fewer than five entries every label keeps its layout text.
     */
    private void setSmileyView() {
        TextView txt_smiley_poor, txt_smiley_fair, txt_smiley_good, txt_smiley_verygood, txt_smiley_excellent;
        txt_smiley_poor = (TextView) findViewById(R.id.txt_smiley_poor);
        txt_smiley_fair = (TextView) findViewById(R.id.txt_smiley_fair);
        txt_smiley_good = (TextView) findViewById(R.id.txt_smiley_good);
        txt_smiley_verygood = (TextView) findViewById(R.id.txt_smiley_verygood);
        txt_smiley_excellent = (TextView) findViewById(R.id.txt_smiley_excellent);

        // The copy into an ArrayList only serves the size check and indexed reads below.
        List<String> smileyList = new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.smiley_list_array)));
        if (smileyList.size() >= 5) {
            txt_smiley_poor.setText(smileyList.get(0));
            txt_smiley_fair.setText(smileyList.get(1));
            txt_smiley_good.setText(smileyList.get(2));
            txt_smiley_verygood.setText(smileyList.get(3));
            txt_smiley_excellent.setText(smileyList.get(4));
        }
    }


    /**
     * The tapped view must be an ImageView whose tag is a numeric string; the question index is
     * captured now so the listener can tell whether the question changed before the animation
     * ended.
     */
    public void answer_click(View view) {
        final ImageView imageView = (ImageView) view;
        final Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
        imageView.startAnimation(animation);

        // A tag of "3" gives smiley id 3; a non-string tag throws ClassCastException and a
        // non-numeric one NumberFormatException.
        final int smiley_id = Integer.valueOf((String) imageView.getTag());
        final int question_index = current_question_index;
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            // The answer is only recorded after the rotate animation finishes. Taps made during
            // the animation each register their own listener; only the first to finish answers
            // the question they were made on, and the others add nothing.
            @Override
            public void onAnimationEnd(Animation animation) {
                if (question_index != current_question_index) {
                    return;
                }
                // Guards the get() below when the index has already moved past the last question.
                if (current_question_index < questionList.size()) {
                    FeedbackDetails feedbackDetails = new FeedbackDetails();
                    feedbackDetails.setQuestionId(questionList.get(current_question_index).getId());
                    feedbackDetails.setSmileyId(smiley_id);
                    feedbackDetailsList.add(feedbackDetails);
                }
                // The index advances even when no answer was added, so it can exceed
                // questionList.size().
                current_question_index = current_question_index + 1;

                if (current_question_index < questionList.size())
                {
                    setQuestion();
                } else {
                    // Saving happens only when exactly five answers exist, because
                    // saveFeedbackDetails reads positions 0 to 4; with any other question count
                    // nothing is sent and the screen stays open.
                    if (feedbackDetailsList.size() == 5) {
                        saveFeedbackDetails();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * Builds the form fields from stored preferences, the intent extras and the five answers, then
     * posts them asynchronously.
     */
    public void saveFeedbackDetails() {
        try {
            Map<String, String> data = new HashMap<>();
            data.put("customer_id", String.valueOf(new MyPreference(this).getUserId()));
            data.put("vehicle_no", vehicle_no);
            data.put("dealer_id", dealer_id);

            Messages.log(" feedback ans"+feedbackDetailsList.get(0).getSmileyId());
            // Answer positions map to keys in order; answers [5,4,4,3,5] send q1=5, q2=4, q3=4,
            // q4=3, q5=5 as strings.
            data.put("q1", String.valueOf(feedbackDetailsList.get(0).getSmileyId()));
            data.put("q2", String.valueOf(feedbackDetailsList.get(1).getSmileyId()));
            data.put("q3", String.valueOf(feedbackDetailsList.get(2).getSmileyId()));
            data.put("q4", String.valueOf(feedbackDetailsList.get(3).getSmileyId()));
            data.put("q5", String.valueOf(feedbackDetailsList.get(4).getSmileyId()));
            Call<ServiceResponse> call = ApiClient.getClient(this).create(ApiInterface.class).savegenralfeedback(data);
            call.enqueue(new Callback<ServiceResponse>() {
                @Override
                public void onResponse(Call<ServiceResponse> call, retrofit2.Response<ServiceResponse> response) {
                    if (!response.isSuccessful()) {
                        Messages.toast(FeedBackQuestionActivity.this, "Something went wrong please,try again.");
                    } else {
                        try {
                            Messages.log("response : " + response.body().getResponse().toString());
                            if (!response.body().getResponse()) {
                                Messages.log("else part");
                                // A server-side refusal shows the server's own message and keeps
                                // the screen open.
                                Messages.toast(FeedBackQuestionActivity.this, response.body().getMsg());
                            } else {

                                Messages.log("in response ");
                                Messages.toast(FeedBackQuestionActivity.this, response.body().getMsg());
                                // Only a successful save closes the survey screen.
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ServiceResponse> call, Throwable t) {
                    Messages.log(t.toString());
                    Messages.toast(FeedBackQuestionActivity.this, "Something went wrong please,try again.");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Messages.log(e.toString());
        }
    }
}
