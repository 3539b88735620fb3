/*
 * Shows the outcome of a quiz run from the extras QuestionScreen sends. The graded QuestionItem
 * list becomes ResultItem rows in a vertical RecyclerView, and the correct and incorrect counts
 * fill two text views. resultStatus swaps in the success title, message and happy image when the
 * wrong count is within the limit for that test's asset name. Pressing back starts MainActivity
 * with CLEAR_TOP.
 */
package melbevel.dmvdrivingtests;

import adapters.ResultAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import models.QuestionItem;
import models.ResultItem;

import utils.DebugLog;

public class ResultScreen extends AppCompatActivity {
	Toolbar toolbarTop;
	TextView mTitle, tvMsg, tvUp, tvDown;
	ImageView imEmoji;
	Context context;
	int wrongNo, correctNo;
	String testType;
	Intent in;
	/**
	 * Filled by makeResultList before the adapter is built.
	 */
	ArrayList<ResultItem> resultList = new ArrayList<>();

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.result_screen);
		bind_to_XML();
	}

	public void bind_to_XML() {
		try {
			context = this;
			Bundle b = getIntent().getExtras();
			// Converted first so that the adapter created below receives the filled resultList.
			makeResultList((ArrayList<QuestionItem>) b.getSerializable("result_list"));
			toolbarTop = findViewById(R.id.toolbar_top);
			mTitle = toolbarTop.findViewById(R.id.toolbar_title);
			testType = b.getString("testName");
			tvMsg = findViewById(R.id.tv_msg);
			tvUp = findViewById(R.id.tvup);
			tvDown = findViewById(R.id.tvdown);
			imEmoji = findViewById(R.id.imSad);
			wrongNo = b.getInt("incorrect");
			correctNo = b.getInt("correct");
			tvUp.setText(correctNo + "");
			tvDown.setText(wrongNo + "");
			RecyclerView recyclerView = findViewById(R.id.recycler_result);
			recyclerView.setHasFixedSize(true);
			LinearLayoutManager layoutManager = new LinearLayoutManager(context);
			recyclerView.setLayoutManager(layoutManager);

			ResultAdapter adapter = new ResultAdapter(context, resultList);
			recyclerView.setAdapter(adapter);
			// Runs last because it needs testType, wrongNo and the views assigned above.
			resultStatus();
		} catch (Exception e) {
			DebugLog.console(e, "[ResultScreen]:Exception inside bind_to_XML");
		}

	}

	/**
	 * Only a pass changes the screen. A failed run, or an asset name not listed here, keeps the
	 * layout's default title, message and image. Example: 8 wrong on BasicQuestions.json passes,
	 * and 9 does not.
	 */
	void resultStatus() {
		try {
			if (testType.equalsIgnoreCase("BasicQuestions.json")) {
				if (wrongNo <= 8) {
					mTitle.setText(getResources().getString(R.string.success_title));
					tvMsg.setText(getResources().getString(R.string.success_msg));
					imEmoji.setImageResource(R.drawable.happy);
				}
			} else if (testType.equalsIgnoreCase("HardQuestions.json")) {
				if (wrongNo <= 6) {
					mTitle.setText(getResources().getString(R.string.success_title));
					tvMsg.setText(getResources().getString(R.string.success_msg));
					imEmoji.setImageResource(R.drawable.happy);
				}
			} else if (testType.equalsIgnoreCase("AdvanceQuestions.json")) {
				if (wrongNo <= 4) {
					mTitle.setText(getResources().getString(R.string.success_title));
					tvMsg.setText(getResources().getString(R.string.success_msg));
					imEmoji.setImageResource(R.drawable.happy);
				}
			} else if (testType.equalsIgnoreCase("Questions.json")) {
				if (wrongNo <= 15) {
					mTitle.setText(getResources().getString(R.string.success_title));
					tvMsg.setText(getResources().getString(R.string.success_msg));
					imEmoji.setImageResource(R.drawable.happy);
				}
			}
		} catch (Exception e) {
			DebugLog.console(e, "[ResultScreen]:Exception inside resultStatus");
		}

	}

	private void makeResultList(ArrayList<QuestionItem> listFromActivity) {
		try {
			for (QuestionItem item : listFromActivity) {
				boolean isCorrect = false;
				// Matches the "correct" value that QuestionScreen stores; any other stored value
				// counts as wrong.
				if (item.getCAns().equalsIgnoreCase("correct"))
					isCorrect = true;
				resultList.add(new ResultItem(item.getQno(), item.getQ(), isCorrect, 0));
			}
		} catch (Exception e) {
			DebugLog.console(e, "[ResultsScreen]:Exception inside makeResultList");
		}

	}

	/**
	 * Does not call super, so pressing back starts MainActivity instead of finishing. CLEAR_TOP
	 * removes the activities above an existing MainActivity in the task, including this screen and
	 * the quiz.
	 */
	@Override
	public void onBackPressed() {
		in = new Intent(getApplicationContext(), MainActivity.class);
		in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(in);
	}
}
