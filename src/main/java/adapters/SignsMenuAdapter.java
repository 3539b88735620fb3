/*
 * Shows SignsItem rows in the sign_item layout and opens SignScreen for the tapped sign. getView
 * reuses row views through a ViewHolder kept in the view tag, resolves the item's image name to a
 * drawable id at bind time, sets title and text, and attaches a listener that starts SignScreen
 * with the row title as the sign_type extra. Exceptions are logged through DebugLog, not rethrown.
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

import models.SignsItem;

import melbevel.dmvdrivingtests.R;
import melbevel.dmvdrivingtests.SignScreen;

import utils.DebugLog;

public class SignsMenuAdapter extends ArrayAdapter<SignsItem> {
    private Activity context;
    /**
     * Static, so every instance shares the inflater from the most recent constructor call.
     */
    private static LayoutInflater inflater = null;
    private Intent in;
    private final ArrayList<SignsItem> signsList;

    public SignsMenuAdapter(Activity context, ArrayList<SignsItem> signsList) {
        super(context, R.layout.sign_item, signsList);
        this.context = context;
        this.signsList = signsList;
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

    }

    public int getCount() {
        return signsList.size();
    }

    ViewHolder holder = null;

    /**
     * Caches the image and two text views of one inflated row so a recycled row skips
     * findViewById.
     */
    private static class ViewHolder {
        public ImageView image;
        public TextView title;
        public TextView text;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            final SignsItem rowItem = signsList.get(position);
            // A non-null convertView came from this method and already holds its ViewHolder in its
            // tag.
            if (convertView != null) {
                holder = (ViewHolder) convertView.getTag();
            } else {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.sign_item, parent, false);
                holder.image = convertView.findViewById(R.id.img);
                holder.title = convertView.findViewById(R.id.tvTitle);
                holder.text = convertView.findViewById(R.id.tvDes);
                convertView.setTag(holder);
            }
            // Look up the drawable by the name stored in the item
            int resID = context.getResources().getIdentifier(context.getPackageName() + ":drawable/" + rowItem.getImage(), null, null);
            // The name is resolved at bind time: image "stop" becomes "<package>:drawable/stop",
            // and getIdentifier returns 0 when no drawable by that name exists.
            holder.image.setImageResource(resID);

            holder.title.setText(rowItem.getTitle());
            holder.text.setText(rowItem.getText());

            // The listener captures this call's rowItem, so it is replaced on every bind to keep a
            // recycled row opening the sign it now shows.
            convertView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    in = new Intent(context, SignScreen.class);
                    // The title is the only value SignScreen receives, so two items with the same
                    // title send the same sign_type.
                    in.putExtra("sign_type", rowItem.getTitle());
                    context.startActivity(in);
                }
            });
        } catch (Exception e) {
            DebugLog.console(e, "[SignsMenuAdapter]:Exception inside getView");
        }
        return convertView;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
