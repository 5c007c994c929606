/*
 * Binds the apply-management fragment's user list to rows, reading users, selection state and edit
 * mode from the fragment each time a row is drawn. Rows are inflated once and reused through a
 * ViewHolder kept in the view tag. Each bind resets the checkbox, image, texts and visibilities,
 * so a reused row keeps none of its previous user. Checkbox clicks go to ApplyCheckClickListener,
 * which writes the fragment's selected map that this adapter reads back.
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

// 通告申请列表Adapter
public class ApplyListAdapter extends BaseAdapter {
    final ApplyManageFragment owner;

    public ApplyListAdapter(ApplyManageFragment applyManageFragment) {
        this.owner = applyManageFragment;
    }

    public int getCount() {
        return owner.users.size();
    }

    public Object getItem(int position) {
        return owner.users.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The holder lives in a fragment field rather than a local, so each bind replaces it
            // and the rest of this call works through that field.
            owner.holder = new ViewHolder(owner);
            convertView = LayoutInflater.from(owner.getActivity()).inflate(
                    R.layout.apply_annunciate_item, null);
            owner.holder.nameView = (TextView) convertView.findViewById(R.id.name);
            owner.holder.sexView = (TextView) convertView.findViewById(R.id.sex);
            owner.holder.ageView = (TextView) convertView.findViewById(R.id.age);
            owner.holder.heightView = (TextView) convertView.findViewById(R.id.height);
            owner.holder.weightView = (TextView) convertView.findViewById(R.id.weight);
            owner.holder.headView = (ImageView) convertView.findViewById(R.id.headPortrait);
            owner.holder.selectBox = (CheckBox) convertView.findViewById(R.id.select_image);
            owner.holder.introView = (TextView) convertView.findViewById(R.id.jianjie);
            convertView.setTag(owner.holder);
        } else {
            owner.holder = (ViewHolder) convertView.getTag();
        }
        UserBean user = owner.users.get(position);
        LogUtil.log("ygs", "map size: " + owner.selected.size());
        // Positions absent from the map are set unchecked explicitly, because a recycled checkbox
        // may still show a previous row's check.
        if (owner.selected.containsKey(position)) {
            owner.holder.selectBox.setChecked(owner.selected.get(position));
        } else {
            owner.holder.selectBox.setChecked(false);
        }
        // The checkbox only shows while the hosting ApplyList activity is in edit mode; the cast
        // needs that activity as host.
        owner.holder.selectBox
                .setVisibility(((ApplyList)owner.getActivity()).editMode ? View.VISIBLE
                        : View.GONE);
        // A new listener is attached on each bind so a click records this row's position, not the
        // one the view was first made for.
        owner.holder.selectBox.setOnClickListener(new ApplyCheckClickListener(this, position));
        owner.holder.selectBox.setTag(position);

        owner.holder.nameView.setText(user.getUserName());
        owner.holder.heightView.setText("身高: " + user.getActorBean().getHeight());
        owner.holder.weightView.setText("体重: " + user.getActorBean().getWeight());

        // 加载头像
        Drawable placeholder = owner.getResources().getDrawable(R.drawable.default_touxiang);
        // An empty URL skips loading and shows the placeholder, which also appears when Picasso
        // fails to load.
        if (!TextUtils.isEmpty(user.getActorBean().getImageUrl())) {
            Picasso.with(owner.getActivity())
                    .load(user.getActorBean().getImageUrl())
                    .error(placeholder)
                    .resize(200, 200)
                    .centerCrop()
                    .into(owner.holder.headView);
        } else {
            // Cancelling any pending request keeps an earlier load started for this recycled view
            // from replacing the default image later.
            Picasso.with(owner.getActivity()).cancelRequest(owner.holder.headView);
            owner.holder.headView.setImageResource(R.drawable.default_touxiang);
        }
        // 加载年龄
        if (!TextUtils.isEmpty(user.getActorBean().getAge())) {
            owner.holder.ageView.setText(user.getActorBean().getAge());
            owner.holder.ageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the age view's space in the row.
            owner.holder.ageView.setVisibility(View.INVISIBLE);
        }
        owner.holder.introView.setText("简介：" + user.getJianJie());
        owner.holder.sexView.setVisibility(View.VISIBLE);
        // Only the exact strings "男" and "女" pick the sex icon and age background; any other value
        // hides the sex view.
        if (user.getActorBean().getSex().equals("男")) {
            owner.holder.sexView.setBackgroundResource(R.drawable.boy);
            owner.holder.ageView.setBackgroundResource(R.drawable.boy_age_bj);
        } else if (user.getActorBean().getSex().equals("女")) {
            owner.holder.sexView.setBackgroundResource(R.drawable.girl);
            owner.holder.ageView.setBackgroundResource(R.drawable.girl_age_bj);
        } else {
            owner.holder.sexView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
