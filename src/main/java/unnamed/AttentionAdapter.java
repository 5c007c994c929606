/*
 * Turns the followed-users list held by MyAttention into list rows, reading the list through
 * MyAttention's static accessors on every call so a list replaced by loading or searching is
 * picked up after a notify. Each row's views live in an AttentionViewHolder that is stored both as
 * the row's tag and in MyAttention's shared holder slot, and all binding goes through that shared
 * slot. Binding fills avatar, age, sex, name and introduction, and gives the star an
 * UnfollowClickListener carrying the row's user and position.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.milabex.R;
import com.milabex.activity.MyAttention;
import com.milabex.bean.UserBean;

public class AttentionAdapter extends BaseAdapter {
    final MyAttention attention;

    AttentionAdapter(MyAttention attention) {
        this.attention = attention;
    }

    @Override
    public int getCount() {
        return MyAttention.getAttentionList(attention).size();
    }

    @Override
    public Object getItem(int position) {
        return MyAttention.getAttentionList(attention).get(position);
    }

    @Override
    public long getItemId(int position) {

        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A fresh row registers a new holder in MyAttention through setSearchAdapter, and a
        // recycled row puts its own tagged holder back into that slot, so every getHolder call
        // below addresses this row's views.
        if (convertView == null) {
            MyAttention.setSearchAdapter(attention, new AttentionViewHolder(attention));
            convertView = attention.getLayoutInflater().inflate(R.layout.guanzhu_item, null);
            MyAttention.getHolder(attention).headPortrait = (ImageView) convertView.findViewById(R.id.headPortrait);
            MyAttention.getHolder(attention).name = (TextView) convertView.findViewById(R.id.name);
            MyAttention.getHolder(attention).sex = (TextView) convertView.findViewById(R.id.sex);
            MyAttention.getHolder(attention).age = (TextView) convertView.findViewById(R.id.age);
            MyAttention.getHolder(attention).introduction = (TextView) convertView.findViewById(R.id.jianjie);
            MyAttention.getHolder(attention).star = (ImageView) convertView.findViewById(R.id.star);
            convertView.setTag(MyAttention.getHolder(attention));
        } else {
            MyAttention.setSearchAdapter(attention, (AttentionViewHolder) convertView.getTag());
        }
        UserBean user = MyAttention.getAttentionList(attention).get(position);

        Drawable defaultHead = attention.getResources().getDrawable(R.drawable.default_touxiang);
        // URLs of 8 characters or fewer count as absent; longer ones load resized to 100x100 and
        // center-cropped, with the default avatar shown if the load fails.
        if (user.getActorBean().getImageUrl().length() > 8) {
            Picasso.with(attention)
                    .load(user.getActorBean().getImageUrl())
                    .resize(100, 100)
                    .centerCrop()
                    .error(defaultHead)
                    .into(MyAttention.getHolder(attention).headPortrait);
        } else {
            // Cancelling first stops a load started for this recycled ImageView's earlier row from
            // replacing the default avatar set next.
            Picasso.with(attention).cancelRequest(MyAttention.getHolder(attention).headPortrait);
            MyAttention.getHolder(attention).headPortrait.setImageResource(R.drawable.default_touxiang);
        }

        if (!TextUtils.isEmpty(user.getActorBean().getAge())) {
            MyAttention.getHolder(attention).age.setText(user.getActorBean().getAge());
            MyAttention.getHolder(attention).age.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the age badge's space in the row layout.
            MyAttention.getHolder(attention).age.setVisibility(View.INVISIBLE);
        }

        MyAttention.getHolder(attention).sex.setVisibility(View.VISIBLE);
        // Male and female values pick matching sex icons and age badge backgrounds; any other
        // value hides the sex icon and leaves the age background as it was.
        if (user.getActorBean().getSex().equals("男")) {
            MyAttention.getHolder(attention).sex.setBackgroundResource(R.drawable.boy);
            MyAttention.getHolder(attention).age.setBackgroundResource(R.drawable.boy_age_bj);
        } else if (user.getActorBean().getSex().equals("女")) {
            MyAttention.getHolder(attention).sex.setBackgroundResource(R.drawable.girl);
            MyAttention.getHolder(attention).age.setBackgroundResource(R.drawable.girl_age_bj);
        } else {
            MyAttention.getHolder(attention).sex.setVisibility(View.INVISIBLE);
        }

        MyAttention.getHolder(attention).name.setText(user.getUserName());
        MyAttention.getHolder(attention).introduction.setText(user.getJianJie());
        // The listener captures the user and position as they are at bind time.
        MyAttention.getHolder(attention).star.setTag(position);
        MyAttention.getHolder(attention).star.setOnClickListener(new UnfollowClickListener(this, user, position));
        return convertView;
    }
}
