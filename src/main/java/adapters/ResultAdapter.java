/*
 * Lists ResultItem answers in a RecyclerView, one en_result_item row each with the question
 * number, its text and a correct or incorrect icon. onCreateViewHolder inflates a row and the
 * ViewHolder caches its three widgets; onBindViewHolder fills them by position from the list given
 * to the constructor. Rows register a click listener whose handler does nothing.
 */
package adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import models.ResultItem;

import melbevel.dmvdrivingtests.R;

import utils.DebugLog;

public class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.ViewHolder> {
    private ArrayList<ResultItem> resultList;
    private Context context;

    public ResultAdapter(Context context, ArrayList<ResultItem> resultList) {
        this.resultList = resultList;
        this.context = context;
    }

    @Override
    public ResultAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent with attachToRoot false, since RecyclerView attaches the row
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.en_result_item, parent, false);
        return new ResultAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ResultAdapter.ViewHolder holder, final int position) {
        try {
            // Prefixing "" turns the number into a String for setText, so a null qNo shows as the
            // text "null".
            holder.qNo.setText("" + resultList.get(position).getqNo());
            holder.qDes.setText(resultList.get(position).getqDescription());

            // true picks ic_correct and false ic_incorrect; both branches set an image, so a
            // recycled row never keeps the previous row's icon.
            if (resultList.get(position).getqResult()) {
                holder.iv_result.setImageResource(R.drawable.ic_correct);
            } else {
                holder.iv_result.setImageResource(R.drawable.ic_incorrect);
            }

        } catch (Exception e) {
            DebugLog.console(e, "[ResultAdapter]:Exception inside onBindViewHolder");
        }
    }

    @Override
    public int getItemCount() {
        // Reads the list passed to the constructor, so an empty list shows no rows.
        return resultList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView qNo, qDes;
        ImageView iv_result;

        ViewHolder(View view) {
            super(view);
            // Each row's click goes to this holder's onClick, which is empty.
            view.setOnClickListener(this);
            qNo = view.findViewById(R.id.q_no);// binding view
            qDes = view.findViewById(R.id.question_description);
            iv_result = view.findViewById(R.id.iv_result);
        }

        @Override
        public void onClick(View v) {

        }
    }
}
