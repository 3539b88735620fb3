/*
 * Robolectric tests that run the quiz from the questions menu through to the result screen. finish
 * drives a whole test, answering wrongly only the first wrongCount questions. They check the
 * scoring and card colours, the pass and fail limit for each test file, and the result rows. They
 * also check when a free user sees a banner and an interstitial, and that a paid user sees no ads.
 * Taps use AppTestSupport.tap, so they go through the same touch path a finger does.
 */
package melbevel.dmvdrivingtests;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import utils.SharePreferencesUtil;

import static melbevel.dmvdrivingtests.AppTestSupport.openRow;
import static melbevel.dmvdrivingtests.AppTestSupport.tap;
import static melbevel.dmvdrivingtests.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionsTest {
    /**
     * The two arrays pair by index: CARDS[i] is the card to tap and OPTIONS[i] is the text it
     * shows.
     */
    static final int[] CARDS = {R.id.card_option1, R.id.card_option2, R.id.card_option3};
    static final int[] OPTIONS = {R.id.tv_option1, R.id.tv_option2, R.id.tv_option3};

    @Before
    public void setUp() throws Exception {
        AppTestSupport.reset();
    }

    private QuestionScreen quiz(Intent intent) {
        return Robolectric.buildActivity(QuestionScreen.class, intent).setup().get();
    }

    /**
     * Robolectric records the resource id each drawable was loaded from, which is how backgrounds
     * and icons are identified here.
     */
    private static int createdFrom(Drawable d) {
        return shadowOf(d).getCreatedFromResId();
    }

    /** The option index that holds, or does not hold, the answer of the shown question. */
    private static int option(QuestionScreen q, boolean right) {
        for (int i = 0; i < 3; i++) {
            // q.item is the question on screen now, so the result always refers to the current
            // question. With right false, the first option whose text differs from the answer is
            // returned.
            if (text(q, OPTIONS[i]).equals(q.item.getAns()) == right) {
                return i;
            }
        }
        throw new AssertionError();
    }

    @Test
    public void menuRowsOpenTheirTestFiles() {
        // Both arrays are indexed by menu row, 0 to 3.
        String[] files = {"BasicQuestions.json", "HardQuestions.json", "AdvanceQuestions.json", "Questions.json"};
        int[] titles = {R.string.permit_basic, R.string.permit_hard, R.string.permit_advance, R.string.permit_Qbank};
        for (int row = 0; row < 4; row++) {
            Intent intent = openRow(QuestionsMenu.class, row);
            assertEquals(QuestionScreen.class.getName(), intent.getComponent().getClassName());
            assertEquals(files[row], intent.getStringExtra("testName"));
            assertEquals(RuntimeEnvironment.getApplication().getString(titles[row]), intent.getStringExtra("title"));
        }
        // The fifth row starts nothing.
        assertNull(openRow(QuestionsMenu.class, 4));
    }

    @Test
    public void answersAreScoredOnceAndColourTheCards() {
        // Row 0 opens the basic file, which holds nine questions.
        QuestionScreen q = quiz(openRow(QuestionsMenu.class, 0));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.permit_basic), text(q, R.id.toolbar_title));
        assertEquals("1/9", text(q, R.id.question_no));
        assertEquals("What must you do at a steady red light?", text(q, R.id.tv_question));
        // This first question has no image, so the icon view is hidden.
        assertEquals(View.GONE, q.findViewById(R.id.ivIcon).getVisibility());

        // Next before an answer stays on the question.
        tap(q.findViewById(R.id.iv_next));
        assertEquals("Please answer this question first", ShadowToast.getTextOfLatestToast());
        assertEquals("1/9", text(q, R.id.question_no));

        int right = option(q, true);
        // The correct card turns green as soon as it is tapped.
        tap(q.findViewById(CARDS[right]));
        assertEquals(R.drawable.correct_option_overlay, createdFrom(q.findViewById(CARDS[right]).getBackground()));
        // Tapping another option after answering does not change the score, so the counts stay at
        // one right and none wrong.
        tap(q.findViewById(CARDS[option(q, false)]));
        assertEquals("1", text(q, R.id.tv_correct));
        assertEquals("0", text(q, R.id.tv_incorrect));

        tap(q.findViewById(R.id.iv_next));
        assertEquals("2/9", text(q, R.id.question_no));
        // The second question has an image, so the icon is shown with its drawable.
        ImageView icon = q.findViewById(R.id.ivIcon);
        assertEquals(View.VISIBLE, icon.getVisibility());
        assertEquals(R.drawable.stop, createdFrom(icon.getDrawable()));
        int wrong = option(q, false);
        right = option(q, true);
        tap(q.findViewById(CARDS[wrong]));
        // A wrong tap marks the tapped card as incorrect and also marks the right card, so the
        // answer is shown.
        assertEquals(R.drawable.incorrect_option_overlay, createdFrom(q.findViewById(CARDS[wrong]).getBackground()));
        assertEquals(R.drawable.correct_option_overlay, createdFrom(q.findViewById(CARDS[right]).getBackground()));
        assertEquals("1", text(q, R.id.tv_correct));
        assertEquals("1", text(q, R.id.tv_incorrect));
    }

    /** Answers every question, the first wrongCount of them wrongly, and opens the result. */
    private ResultScreen finish(int row, int wrongCount) {
        QuestionScreen q = quiz(openRow(QuestionsMenu.class, row));
        // When i >= wrongCount, the right option is picked. For finish(0, 2), questions 0 and 1
        // are answered wrongly and questions 2 to 8 rightly, which gives 7 right and 2 wrong.
        for (int i = 0; i < q.questionsList.size(); i++) {
            tap(q.findViewById(CARDS[option(q, i >= wrongCount)]));
            tap(q.findViewById(R.id.iv_next));
        }
        // Next on the last question is what starts the result screen.
        Intent result = shadowOf(q).getNextStartedActivity();
        assertEquals(ResultScreen.class.getName(), result.getComponent().getClassName());
        return Robolectric.buildActivity(ResultScreen.class, result).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Drawable resultIcon(RecyclerView rows, int position) {
        RecyclerView.Adapter adapter = rows.getAdapter();
        // A holder of view type 0 is created and bound by hand, so a row's icon can be read
        // without a layout pass or scrolling.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(rows, 0);
        adapter.bindViewHolder(holder, position);
        return ((ImageView) holder.itemView.findViewById(R.id.iv_result)).getDrawable();
    }

    @Test
    public void resultShowsCountsAndOneRowPerQuestion() {
        ResultScreen r = finish(0, 2);
        assertEquals("7", text(r, R.id.tvup));
        assertEquals("2", text(r, R.id.tvdown));
        RecyclerView rows = r.findViewById(R.id.recycler_result);
        assertEquals(9, rows.getAdapter().getItemCount());
        // Row 0 was one of the two wrong answers; row 8, the last, was answered rightly.
        assertEquals(R.drawable.ic_incorrect, createdFrom(resultIcon(rows, 0)));
        assertEquals(R.drawable.ic_correct, createdFrom(resultIcon(rows, 8)));

        // Back starts the home screen with CLEAR_TOP set, rather than returning to the quiz.
        r.onBackPressed();
        Intent home = shadowOf(r).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void eachTestPassesAtItsMistakeLimitAndFailsBeyond() {
        // These are the highest numbers of wrong answers that still pass, by row. For row 2, 4
        // wrong answers pass and 5 fail. Row 3 holds 16 questions, so 15 wrong with 1 right still
        // passes, while 16 wrong fails.
        int[] limits = {8, 6, 4, 15};
        String passed = RuntimeEnvironment.getApplication().getString(R.string.success_title);
        for (int row = 0; row < 4; row++) {
            ResultScreen pass = finish(row, limits[row]);
            assertEquals(passed, text(pass, R.id.toolbar_title));
            assertEquals(R.drawable.happy, createdFrom(((ImageView) pass.findViewById(R.id.imSad)).getDrawable()));

            ResultScreen fail = finish(row, limits[row] + 1);
            assertEquals("Keep practising", text(fail, R.id.toolbar_title));
            assertEquals(R.drawable.sad, createdFrom(((ImageView) fail.findViewById(R.id.imSad)).getDrawable()));
        }
    }

    @Test
    public void freeUserSeesBannerAndInterstitialAfterTwelveQuestions() {
        QuestionScreen q = quiz(openRow(QuestionsMenu.class, 3));
        // Moves the main looper five seconds ahead, so that work posted with a delay during setup
        // has run before the ad checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, q.findViewById(R.id.adView).getVisibility());
        InterstitialAd shown = q.interstitialAd;
        assertTrue(shown.isLoaded());
        // The ad stays loaded through each of the first eleven answers, so it is shown only by the
        // twelfth Next, which moves the counter from 1/16 to 13/16.
        for (int i = 0; i < 12; i++) {
            assertTrue(shown.isLoaded());
            tap(q.findViewById(CARDS[option(q, true)]));
            tap(q.findViewById(R.id.iv_next));
        }
        assertEquals("13/16", text(q, R.id.question_no));
        // The stub's show() clears the loaded flag and reports the ad closed at once.
        assertFalse(shown.isLoaded());
        // Closing the ad loads a fresh one for the next twelve.
        assertNotSame(shown, q.interstitialAd);
    }

    @Test
    public void paidUserHasNoBannerAndNoInterstitial() {
        // The flag is saved before the screen is built, because the screen reads it when it is
        // created.
        SharePreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).saveAppPaidStatus(true);
        QuestionScreen q = quiz(openRow(QuestionsMenu.class, 0));
        assertEquals(View.GONE, q.findViewById(R.id.adView).getVisibility());
        assertNull(q.interstitialAd);
    }
}
