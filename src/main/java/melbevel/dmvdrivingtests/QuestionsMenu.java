/*
 * Lists the five permit tests. initializeData fills a fixed list of QuestionMenuItem entries, each
 * with a title and description from string resources, question-count and mistake labels, and an
 * icon, and initializeAdapter hands that list to a QuestionsMenuAdapter on the ListView. The
 * billing helper is obtained in onCreate, and onActivityResult forwards each activity result to
 * it.
 */
package melbevel.dmvdrivingtests;

import adapters.QuestionsMenuAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import models.QuestionMenuItem;

import utils.DebugLog;
import utils.InAppBilling;

public class QuestionsMenu extends AppCompatActivity {
    ListView listView;
    /**
     * Built once in initializeData and handed to the adapter.
     */
    ArrayList<QuestionMenuItem> questionMenuItemArrayList = new ArrayList<QuestionMenuItem>();
    Intent in;
    QuestionsMenuAdapter questionsAdapter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.questions_menu);
        bind_to_XML();
        // Obtained with this activity, the same way onActivityResult later retrieves it to forward
        // results.
        InAppBilling.getBillingProcessInstance(QuestionsMenu.this);
    }

    void bind_to_XML() {
        try {
            listView = findViewById(R.id.lv_signs);
            listView.setFitsSystemWindows(true);
            // Data is filled before the adapter is created because initializeAdapter checks the
            // list size.
            initializeData();
            initializeAdapter();
        } catch (Exception e) {
            DebugLog.console(e, "[QuestionsMenu]:Exception inside bind_to_XML");
        }

    }

    private void initializeData() {
        try {
            // The question counts and mistake limits here are display text only. ResultScreen
            // applies its own pass limits by asset name, for example 8 wrong for
            // BasicQuestions.json.
            questionMenuItemArrayList.add(new QuestionMenuItem(getResources().getString(R.string.permit_basic),
                    getResources().getString(R.string.permit_basic_des), "40 Questions", "8 Mistakes Allowed"
                    , R.drawable.basic));

            questionMenuItemArrayList.add(new QuestionMenuItem(getResources().getString(R.string.permit_hard),
                    getResources().getString(R.string.permit_hard_des), "60 Questions", "6 Mistakes Allowed"
                    , R.drawable.hard));

            questionMenuItemArrayList.add(new QuestionMenuItem(getResources().getString(R.string.permit_advance),
                    getResources().getString(R.string.permit_advance_des), "70 Questions", "4 Mistakes Allowed"
                    , R.drawable.advance));

            // This entry and the next one reuse the basic icon.
            questionMenuItemArrayList.add(new QuestionMenuItem(getResources().getString(R.string.permit_Qbank),
                    getResources().getString(R.string.permit_Qbank_des), "245 Questions", "15 Mistakes Allowed"
                    , R.drawable.basic));

            questionMenuItemArrayList.add(new QuestionMenuItem(getResources().getString(R.string.permit_simulator),
                    getResources().getString(R.string.permit_simulator_des), "50 Questions", "3 Mistakes Allowed"
                    , R.drawable.basic));
        } catch (Exception e) {
            DebugLog.console(e, "[QuestionsMenu]:Exception inside initializeData");
        }

    }

    private void initializeAdapter() {
        try {
            // Shows a toast instead of setting an adapter when nothing was added, for example if
            // the first resource lookup threw.
            if (questionMenuItemArrayList.size() != 0) {
                questionsAdapter = new QuestionsMenuAdapter(QuestionsMenu.this, questionMenuItemArrayList);
                listView.setAdapter(questionsAdapter);
            } else
                Toast.makeText(QuestionsMenu.this, "There is no data", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            DebugLog.console(e, "[QuestionsMenu]:Exception inside initializeAdapter");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            DebugLog.console("[QuestionsMenu]:inside OnActivityResult with requestCode=" + requestCode + " resultCode=" + resultCode);
            // Every result is passed to the billing helper, whatever the request code.
            InAppBilling.getBillingProcessInstance(QuestionsMenu.this).billingObjectCall(requestCode, resultCode, data);
        } catch (Exception e) {
            DebugLog.console(e, "OnActivityRessult of QuestionsMenu Called");
        }
    }
}
