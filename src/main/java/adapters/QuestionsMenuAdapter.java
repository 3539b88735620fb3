/*
 * Shows QuestionMenuItem rows in the question_item layout and opens QuestionScreen when a row is
 * tapped. getView reuses recycled row views through a ViewHolder kept in each view's tag, fills
 * the five widgets from the row item, and attaches a click listener that calls startActivity with
 * the row position. startActivity maps positions 0 to 3 to one of four question file names and
 * sends that name and the row's title as Intent extras. Exceptions in either path are logged
 * through DebugLog, not rethrown.
 */
package adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import models.QuestionMenuItem;

import melbevel.dmvdrivingtests.QuestionScreen;
import melbevel.dmvdrivingtests.R;

import utils.DebugLog;

public class QuestionsMenuAdapter extends ArrayAdapter<QuestionMenuItem> {
    /**
     * Kept as an Activity rather than a plain Context because startActivity launches
     * QuestionScreen from it.
     */
    private Activity context;
    /**
     * Set by each constructor call; being static, it is shared by every instance and holds the
     * inflater of the one built last.
     */
    private static LayoutInflater inflater = null;
    private Intent in;
    /**
     * The same list handed to super; getCount, getView and startActivity read it directly by
     * index.
     */
    private final ArrayList<QuestionMenuItem> questionMenuItems;

    public QuestionsMenuAdapter(Activity context, ArrayList<QuestionMenuItem> questionMenuItems) {
        super(context, R.layout.question_item, questionMenuItems);
        this.context = context;
        this.questionMenuItems = questionMenuItems;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    /**
     * Row count comes straight from the backing list, so an empty list shows no rows.
     */
    public int getCount() {
        return questionMenuItems.size();
    }

    /**
     * Reassigned on every getView call; it only holds the holder of the row currently being bound.
     */
    ViewHolder holder = null;

    /**
     * Caches the five widget references of one inflated row so a recycled row skips the
     * findViewById lookups.
     */
    private static class ViewHolder {
        public ImageView image;
        public TextView title, titleDesc, questions, mistakes;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            final QuestionMenuItem rowItem = questionMenuItems.get(position);
            // A non-null convertView was inflated by this method earlier and carries its
            // ViewHolder in its tag, so only new views are inflated and looked up.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                // attachToRoot is false because the list adds the row itself; parent is passed
                // only so the row's layout params are resolved.
                convertView = inflater.inflate(R.layout.question_item, parent, false);
                holder.image = convertView.findViewById(R.id.imageView);
                holder.title = convertView.findViewById(R.id.tvbasic);
                holder.titleDesc = convertView.findViewById(R.id.textView2);
                holder.questions = convertView.findViewById(R.id.total_question);
                holder.mistakes = convertView.findViewById(R.id.mistakes_allowed);
                convertView.setTag(holder);
            }

            // getImage must yield a drawable resource id, since it goes straight to
            // setImageResource.
            holder.image.setImageResource(rowItem.getImage());
            holder.title.setText(rowItem.getTitle());
            holder.titleDesc.setText(rowItem.getTitleDesc());
            holder.questions.setText(rowItem.getQuestions());
            holder.mistakes.setText(rowItem.getMistakes());

            // The listener captures this call's position, so it is replaced on every bind;
            // otherwise a recycled row would open the test of the row it first showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    startActivity(position);
                }
            });
        } catch (Exception e) {
            DebugLog.console(e, "[QuestionsMenuAdapter]:Exception inside getView");
        }
        // If a step above throws, the view is returned as it stands, which is null when inflation
        // itself failed.
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Maps the row position to a question file: 0 sends BasicQuestions.json, 1 HardQuestions.json,
     * 2 AdvanceQuestions.json and 3 Questions.json, each with the row title; any other position
     * starts nothing.
     */
    private void startActivity(int position) {
        try {
            context.getString(R.string.upgrade_benefits);
            // A position past the end of the list throws here, and the catch below logs it.
            String title = questionMenuItems.get(position).getTitle();
            switch (position) {
                case 0:
                    in = new Intent(context, QuestionScreen.class);
                    in.putExtra("testName", "BasicQuestions.json");
                    in.putExtra("title", title);
                    context.startActivity(in);
                    break;
                case 1:
                    in = new Intent(context, QuestionScreen.class);
                    in.putExtra("testName", "HardQuestions.json");
                    in.putExtra("title", title);
                    context.startActivity(in);
                    break;
                case 2:
                    in = new Intent(context, QuestionScreen.class);
                    in.putExtra("testName", "AdvanceQuestions.json");
                    in.putExtra("title", title);
                    context.startActivity(in);
                    break;
                case 3:
                    in = new Intent(context, QuestionScreen.class);
                    in.putExtra("testName", "Questions.json");
                    in.putExtra("title", title);
                    context.startActivity(in);
                    break;
            }

        } catch (Exception e) {
            DebugLog.console(e, "[QuestionsMenuAdapter]:Exception inside startActivity");
        }
    }
}
