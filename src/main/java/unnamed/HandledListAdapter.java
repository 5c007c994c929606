/*
 * Binds each user of UserListFragment into an applicant row showing name, age, sex icon, height,
 * weight, avatar and a label for apply statuses "2" and "3". The list is read from owner.users on
 * every call, and each row's checkbox follows the hosting ApplyList's editMode. Rows are recycled
 * through a HandledViewHolder kept in each row's tag, and Picasso loads the avatars.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.milabex.R;
import com.milabex.activity.ApplyList;
import com.milabex.bean.UserBean;

public class HandledListAdapter extends BaseAdapter {

    public HandledListAdapter(UserListFragment owner) {
        this.owner = owner;
    }

    final UserListFragment owner;

    @Override
    public int getCount() {
        // Reads owner.users on each call, so a handler that replaces that list only needs to
        // notify. The list must be non-null while this adapter is attached.
        return owner.users.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Always 0, so item ids do not tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row gets a fresh holder kept in its tag, and a recycled row reuses it.
        // owner.holder only points at the row being bound during this call.
        if (convertView == null) {
            owner.holder = new HandledViewHolder(owner);
            convertView = LayoutInflater.from(owner.getActivity())
                    .inflate(R.layout.apply_annunciate_item, null);
            owner.holder.nameView = (TextView) convertView.findViewById(R.id.name);
            owner.holder.ageView = (TextView) convertView.findViewById(R.id.age);
            owner.holder.sexView = (TextView) convertView.findViewById(R.id.sex);
            owner.holder.heightView = (TextView) convertView.findViewById(R.id.height);
            owner.holder.weightView = (TextView) convertView.findViewById(R.id.weight);
            owner.holder.photoView = (ImageView) convertView.findViewById(R.id.headPortrait);
            owner.holder.checkBox = (CheckBox) convertView.findViewById(R.id.select_image);
            owner.holder.statusView = (TextView) convertView.findViewById(R.id.apply_status);
            convertView.setTag(owner.holder);
        } else {
            owner.holder = (HandledViewHolder) convertView.getTag();
        }
        UserBean user = owner.users.get(position);
        // editMode is read from the activity on each bind, so toggling it and refreshing the
        // adapter shows or hides every checkbox.
        if (((ApplyList) owner.getActivity()).editMode) {
            owner.holder.checkBox.setVisibility(View.VISIBLE);
        }else{
            owner.holder.checkBox.setVisibility(View.GONE);
        }

        // Status "2" shows a label saying the other side confirmed, and "3" shows one saying the
        // other side refused, each with its own background colour. getApplyStatus must be
        // non-null.
        if (user.getApplyStatus().equals("2")) {
            owner.holder.statusView.setVisibility(View.VISIBLE);
            owner.holder.statusView.setText("对方已确认");
            owner.holder.statusView.setBackgroundResource(R.color.danlv);
        } else if (user.getApplyStatus().equals("3")) {
            owner.holder.statusView.setVisibility(View.VISIBLE);
            owner.holder.statusView.setText("对方已拒绝");
            owner.holder.statusView.setBackgroundResource(R.color.wei_title_red);
        }

        // 显示年龄
        if (!TextUtils.isEmpty(user.getActorBean().getAge())) {
            owner.holder.ageView.setText(user.getActorBean().getAge());
            owner.holder.ageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the age slot's space in the row.
            owner.holder.ageView.setVisibility(View.INVISIBLE);
        }
        // 显示性别
        owner.holder.sexView.setVisibility(View.VISIBLE);
        // The sex icon was made visible just above so that a recycled row hidden for an unknown
        // sex shows again. "男" and "女" pick both the icon and the age badge background, and any
        // other value hides the icon.
        if (user.getActorBean().getSex().equals("男")) {
            owner.holder.sexView.setBackgroundResource(R.drawable.boy);
            owner.holder.ageView.setBackgroundResource(R.drawable.boy_age_bj);
        } else if (user.getActorBean().getSex().equals("女")) {
            owner.holder.sexView.setBackgroundResource(R.drawable.girl);
            owner.holder.ageView.setBackgroundResource(R.drawable.girl_age_bj);
        } else {
            owner.holder.sexView.setVisibility(View.INVISIBLE);
        }
        owner.holder.nameView.setText(user.getUserName());

        // String concatenation shows a null height or weight as the text "null".
        owner.holder.heightView.setText("身高: " + user.getActorBean().getHeight());
        owner.holder.weightView.setText("体重: " + user.getActorBean().getWeight());
        // 设置默认图像
        Drawable defaultImg = owner.getResources().getDrawable(
                R.drawable.default_touxiang);
        // No load starts without a URL: the row shows the default avatar. A failed load shows the
        // default avatar, scaled to 200x200 and centre-cropped.
        if (!TextUtils.isEmpty(user.getActorBean().getImageUrl())) {
            Picasso.with(owner.getActivity())
                    .load(user.getActorBean().getImageUrl())
                    .error(defaultImg).resize(200, 200)
                    .centerCrop()
                    .into(owner.holder.photoView);
        } else {
            // Cancelling matters for recycled rows, because a load still running for the row's
            // previous user would otherwise replace the default avatar later.
            Picasso.with(owner.getActivity()).cancelRequest(owner.holder.photoView);
            owner.holder.photoView.setImageResource(R.drawable.default_touxiang);
        }
        return convertView;
    }
}
