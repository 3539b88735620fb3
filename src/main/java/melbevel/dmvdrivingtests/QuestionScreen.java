/*
 * Runs one multiple-choice quiz. onCreate reads the JSON asset named by the "testName" extra into
 * questionsList, binds the views, then shows the question at index counter. Each tap on an option
 * card grades it against the item's answer, colours the cards, updates the running tallies and
 * disables all three cards. The next arrow advances only once the cards are disabled, and after
 * the last question the counts, test name and graded list go to ResultScreen. Unless the app is
 * marked paid, a banner loads and an interstitial is shown every twelfth question.
 */
package melbevel.dmvdrivingtests;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;

import models.QuestionItem;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.DebugLog;
import utils.SharePreferencesUtil;

public class QuestionScreen extends AppCompatActivity implements View.OnClickListener {

    CardView cardQ1, cardQ2, cardQ3;
    TextView currentQ, question, option1, option2, option3;
    ImageView imageNext, ivIcon;
    /**
     * Filled once by loadJsonQuestions. counter indexes into it, and onClick updates each answered
     * item in place with setCAns, so these same objects are later sent to ResultScreen.
     */
    ArrayList<QuestionItem> questionsList = new ArrayList<>();
    QuestionItem item;
    Context context;
    /**
     * counter is the zero-based index of the question on screen. correctCount and incorrectCount
     * only grow, by one per answered question, because the cards are disabled after a single tap.
     */
    int counter = 0, correctCount = 0, incorrectCount = 0;
    TextView correctA, incorrectA;
    Intent in;
    AdView mAdView;
    /**
     * Values written into QuestionItem through setCAns; ResultScreen counts an item as right only
     * when the stored value equals "correct", ignoring case.
     */
    final String correct = "correct", incorrect = "incorrect";
    AdRequest adRequest, interAdRequest;
    InterstitialAd interstitialAd;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.question_screen);
        context = this;
        in = getIntent();
        // Questions are loaded before setNextQuestion reads questionsList, and views are bound
        // before anything touches them, so this order is required.
        selectTestType();
        bind_to_XML();
        setNextQuestion();
        // Both ad loaders use mAdView or this activity, so they run after bind_to_XML. For paid
        // users the banner is hidden and no interstitial object is ever created.
        if (!SharePreferencesUtil.getInstance(context).getAppPaidStatus()) {
            LoadAd();
            LoadInterstitialAd();
        } else {
            mAdView.setVisibility(View.GONE);
        }
    }

    /**
     * Loads the asset named by the testName extra, which the launching intent must supply;
     * equalsIgnoreCase is called on it directly. Only the "Questions.json" bank is shuffled, so
     * its order changes on each run while the other tests keep file order.
     */
    void selectTestType() {
        if (!in.getStringExtra("testName").equalsIgnoreCase("Questions.json")) {
            loadJsonQuestions(in.getStringExtra("testName"));
        } else {
            loadJsonQuestions(in.getStringExtra("testName"));
            Collections.shuffle(questionsList);
        }

    }

    /**
     * A failure here is only logged and leaves later fields null. The three option cards and the
     * next arrow all route their clicks to onClick.
     */
    void bind_to_XML() {

        try {
            TextView mTitle = findViewById(R.id.toolbar_title);
            mTitle.setText(in.getStringExtra("title"));

            currentQ = findViewById(R.id.question_no);

            question = findViewById(R.id.tv_question);

            ivIcon = findViewById(R.id.ivIcon);

            cardQ1 = findViewById(R.id.card_option1);
            cardQ2 = findViewById(R.id.card_option2);
            cardQ3 = findViewById(R.id.card_option3);

            option1 = findViewById(R.id.tv_option1);
            option2 = findViewById(R.id.tv_option2);
            option3 = findViewById(R.id.tv_option3);

            imageNext = findViewById(R.id.iv_next);

            correctA = findViewById(R.id.tv_correct);

            incorrectA = findViewById(R.id.tv_incorrect);

            mAdView = findViewById(R.id.adView);

            cardQ1.setOnClickListener(this);
            cardQ2.setOnClickListener(this);
            cardQ3.setOnClickListener(this);
            imageNext.setOnClickListener(this);
        } catch (Exception e) {
            DebugLog.console(e, "[QuestionScreen]:Exception inside bind_to_XML");
        }
    }

    /**
     * Reads the whole asset, decodes it as UTF-8 and expects a JSON array of objects with
     * questionNo, question, an options array of at least three entries, answer, chosedAnswer,
     * hasImage, image and isUnlocked. A missing key or a short options array throws inside the
     * loop, so questions parsed before that entry stay in the list, the rest are dropped, and the
     * error is logged.
     */
    private void loadJsonQuestions(String testName) {
        try {
            InputStream inputStream = context.getAssets().open(testName);
            // The buffer is sized from available() and filled by one read, and the result is
            // treated as the full file contents.
            int size = inputStream.available();
            byte[] buffer = new byte[size];
            inputStream.read(buffer);
            inputStream.close();


            String json = new String(buffer, "UTF-8");

            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);

                String questionNo = jsonObject.getString("questionNo");
                String question = jsonObject.getString("question");

                JSONArray options = jsonObject.getJSONArray("options");
                String option1 = options.getString(0);
                String option2 = options.getString(1);
                String option3 = options.getString(2);

                String answer = jsonObject.getString("answer");
                String chosenAnswer = jsonObject.getString("chosedAnswer");

                String hasImage = jsonObject.getString("hasImage");
                String image = jsonObject.getString("image");

                String isUnlocked = jsonObject.getString("isUnlocked");

                QuestionItem item = new QuestionItem(questionNo, question, option1, option2, option3,
                        answer, chosenAnswer, hasImage, image, isUnlocked);
                questionsList.add(item);
            }
        } catch (Exception e) {
            DebugLog.console(e, "[QuestionScreen]:Exception inside loadJsonQuestions");
        }

    }

    void setNextQuestion() {
        try {
            // Once counter reaches the list size, ResultScreen opens instead. An empty list
            // therefore goes straight to results with zero counts.
            if (counter < questionsList.size()) {
                // Re-enables the cards and restores their colour so the previous question's
                // grading overlays disappear.
                resetOptions();
                //Adding Interstitial Ad
                if (counter != 0 && counter % 12 == 0 && !SharePreferencesUtil.getInstance(context).getAppPaidStatus()) {
                    // Reached when counter is 12, 24, 36 and so on, that is before the 13th, 25th
                    // and 37th questions. Counter 0 is excluded, so the first question never
                    // triggers an ad.
                    DisplayAd();
                }
                item = questionsList.get(counter);
                question.setText(item.getQ());
                // One-based position; for example, counter 0 in a 40-question list reads "1/40".
                currentQ.setText((counter + 1) + "/" + questionsList.size());
                option1.setText(item.getOp1());
                option2.setText(item.getOp2());
                option3.setText(item.getOp3());
                //Getting Image dynamically from drawable folder.
                if (item.getHImage().equalsIgnoreCase("true")) {
                    // The image field is a drawable name resolved at runtime in
                    // "package:drawable/name" form, so it must match a drawable resource in this
                    // app's package.
                    int imageResource = getResources().getIdentifier(context.getPackageName() + ":drawable/" + item.getImage(), null, null);
                    ivIcon.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(imageResource);
                } else {
                    // Hidden so an image from the previous question does not carry over.
                    ivIcon.setVisibility(View.GONE);
                }
            } else {
                Bundle b = new Bundle();
                in = new Intent(this, ResultScreen.class);
                b.putInt("correct", correctCount);
                b.putInt("incorrect", incorrectCount);
                // Read from the launch intent because the in field has just been replaced. This
                // activity is not finished, so it stays in the back stack behind ResultScreen.
                b.putString("testName", getIntent().getStringExtra("testName"));
                // Sends the same QuestionItem objects that onClick updated, so each one's stored
                // result reflects this run.
                b.putSerializable("result_list", questionsList);
                in.putExtras(b);
                startActivity(in);
            }
        } catch (Exception e) {
            DebugLog.console(e, "[QuestionScreen]:Exception inside setNextQuestion");
            // Besides being logged, the exception text is shown to the user.
            Toast.makeText(context, e + "", Toast.LENGTH_SHORT).show();
        }

    }

    private void resetOptions() {
        try {
            cardQ1.setEnabled(true);
            cardQ2.setEnabled(true);
            cardQ3.setEnabled(true);
            // colorPrimaryDark is the neutral card colour; grading replaces it with an overlay
            // drawable through setBackgroundResource.
            cardQ1.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            cardQ2.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
            cardQ3.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        } catch (Exception e) {
            DebugLog.console(e, "[QuestionScreen]:Exception inside resetOptions");
        }
    }

    @Override
    public void onClick(View v) {
        try {
            // Each option case compares the card's displayed text with the item's answer, both
            // trimmed and case-insensitive. On a miss, it marks the tapped card wrong and reveals
            // the right one by checking one other card, otherwise marking the remaining card. This
            // expects exactly one of the three option texts to equal the answer.
            switch (v.getId()) {
                case R.id.card_option1:
                    item = questionsList.get(counter);
                    if (option1.getText().toString().trim().equalsIgnoreCase(item.getAns().trim())) {
                        cardQ1.setBackgroundResource(R.drawable.correct_option_overlay);
                        correctCount++;
                        correctA.setText(correctCount + "");
                        // Stored on the item so ResultScreen can rebuild the per-question outcome.
                        item.setCAns(correct);
                    } else {
                        item.setCAns(incorrect);
                        incorrectCount++;
                        incorrectA.setText(incorrectCount + "");
                        cardQ1.setBackgroundResource(R.drawable.incorrect_option_overlay);
                        // Example: tapping option 1 when the answer is option 3's text marks card
                        // 1 wrong; option 2 does not match, so card 3 gets the correct overlay.
                        if (option2.getText().toString().trim().equalsIgnoreCase(item.getAns().trim())) {
                            cardQ2.setBackgroundResource(R.drawable.correct_option_overlay);
                        } else {
                            cardQ3.setBackgroundResource(R.drawable.correct_option_overlay);
                        }
                    }
                    // Locking all three cards blocks a second answer to this question, so a tally
                    // cannot be counted twice. It is also the signal iv_next checks before
                    // advancing.
                    disableCardClicks();
                    break;
                case R.id.card_option2:
                    item = questionsList.get(counter);
                    if (option2.getText().toString().trim().equalsIgnoreCase(item.getAns().trim())) {
                        cardQ2.setBackgroundResource(R.drawable.correct_option_overlay);
                        correctCount++;
                        correctA.setText(correctCount + "");
                        item.setCAns(correct);
                    } else {
                        item.setCAns(incorrect);
                        incorrectCount++;
                        incorrectA.setText(incorrectCount + "");
                        cardQ2.setBackgroundResource(R.drawable.incorrect_option_overlay);
                        if (option1.getText().toString().trim().equalsIgnoreCase(item.getAns().trim())) {
                            cardQ1.setBackgroundResource(R.drawable.correct_option_overlay);
                        } else {
                            cardQ3.setBackgroundResource(R.drawable.correct_option_overlay);
                        }
                    }
                    disableCardClicks();
                    break;
                case R.id.card_option3:
                    item = questionsList.get(counter);
                    if (option3.getText().toString().trim().equalsIgnoreCase(item.getAns().trim())) {
                        cardQ3.setBackgroundResource(R.drawable.correct_option_overlay);
                        correctCount++;
                        correctA.setText(correctCount + "");
                        item.setCAns(correct);
                    } else {
                        item.setCAns(incorrect);
                        incorrectCount++;
                        incorrectA.setText(incorrectCount + "");
                        cardQ3.setBackgroundResource(R.drawable.incorrect_option_overlay);
                        if (option1.getText().toString().trim().equalsIgnoreCase(item.getAns().trim())) {
                            cardQ1.setBackgroundResource(R.drawable.correct_option_overlay);
                        } else {
                            cardQ2.setBackgroundResource(R.drawable.correct_option_overlay);
                        }
                    }
                    disableCardClicks();
                    break;
                case R.id.iv_next:
                    // All three cards disabled means the current question was answered. counter
                    // then moves on, and setNextQuestion either shows the next item or opens the
                    // results.
                    if (!cardQ1.isEnabled() && !cardQ2.isEnabled() && !cardQ3.isEnabled()) {
                        counter++;
                        setNextQuestion();
                    } else {
                        Toast.makeText(context, "Please answer this question first", Toast.LENGTH_SHORT).show();
                    }

                    break;
            }
        } catch (Exception e) {
            DebugLog.console(e, "[QuestionScreen]:Exception inside onClick");
        }


    }

    private void disableCardClicks() {
        try {
            cardQ1.setEnabled(false);
            cardQ2.setEnabled(false);
            cardQ3.setEnabled(false);
        } catch (Exception e) {
            DebugLog.console(e, "[QuestionScreen]:Exception inside disableCardclicks");
        }
    }

    void LoadAd() {
        try {
            adRequest = new AdRequest.Builder().build();
            // The request is built now, but the banner loads half a second later from the view's
            // message queue.
            mAdView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mAdView.loadAd(adRequest);
                }
            }, 500);
        } catch (Exception e) {
            DebugLog.console(e, "[QuestionScreen]:Exception inside LoadAd");
        }
    }

    /**
     * Creates a new interstitial on every call and schedules its load five seconds later on a
     * Handler for the calling thread's looper. The close listener calls this method again, so a
     * fresh ad is loading before the next twelfth question.
     */
    void LoadInterstitialAd() {
        try {
            interstitialAd = new InterstitialAd(this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.interstitialAdID));
            interAdRequest = new AdRequest.Builder().build();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    interstitialAd.loadAd(interAdRequest);
                }
            }, 5000);

            interstitialAd.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    //Reload the ad for next time use
                    LoadInterstitialAd();
                }
            });
        } catch (Exception e) {
            DebugLog.console(e, "[QuestionScreen]:Exception inside LoadInterstitialAd");
        }
    }

    void DisplayAd() {
        try {
            // setNextQuestion calls this only for unpaid users. If show() throws, a short toast
            // appears in place of the ad.
            interstitialAd.show();
        } catch (Exception e) {
            Toast.makeText(getApplicationContext(), "Exception", Toast.LENGTH_SHORT).show();
        }
    }
}
