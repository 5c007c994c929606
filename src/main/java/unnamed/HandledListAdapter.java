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

/**
 * Rows come straight from owner.users, so that list must be non-null before this adapter is
 * attached.
 */
public class HandledListAdapter extends BaseAdapter {

    public HandledListAdapter(UserListFragment owner) {
        this.owner = owner;
    }

    final UserListFragment owner;

    @Override
    public int getCount() {
        return owner.users.size();
    }

    @Override
    public Object getItem(int position) {
        return owner.users.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids never tell rows apart.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row gets a fresh holder kept in its tag, and a recycled row reuses it.
        // owner.loader only points at the row being bound during this call.
        if (convertView == null) {
            owner.loader = new HandledViewHolder(owner);
            convertView = LayoutInflater.from(owner.getActivity())
                    .inflate(R.layout.apply_annunciate_item, null);
            owner.loader.nameView = (TextView) convertView.findViewById(R.id.name);
            owner.loader.ageView = (TextView) convertView.findViewById(R.id.age);
            owner.loader.sexView = (TextView) convertView.findViewById(R.id.sex);
            owner.loader.heightView = (TextView) convertView.findViewById(R.id.height);
            owner.loader.weightView = (TextView) convertView.findViewById(R.id.weight);
            owner.loader.photoView = (ImageView) convertView.findViewById(R.id.headPortrait);
            owner.loader.checkBox = (CheckBox) convertView.findViewById(R.id.select_image);
            owner.loader.statusView = (TextView) convertView.findViewById(R.id.apply_status);
            convertView.setTag(owner.loader);
        } else {
            owner.loader = (HandledViewHolder) convertView.getTag();
        }
        UserBean user = owner.users.get(position);
        // Checkbox visibility follows edit mode on every bind, so recycled rows pick up mode
        // changes.
        if (((ApplyList) owner.getActivity()).editMode) {
            owner.loader.checkBox.setVisibility(View.VISIBLE);
        }else{
            owner.loader.checkBox.setVisibility(View.GONE);
        }

        // Status "2" and "3" each get their own label and background colour.
        if (user.getApplyStatus().equals("2")) {
            owner.loader.statusView.setVisibility(View.VISIBLE);
            owner.loader.statusView.setText("对方已确认");
            owner.loader.statusView.setBackgroundResource(R.color.danlv);
        } else if (user.getApplyStatus().equals("3")) {
            owner.loader.statusView.setVisibility(View.VISIBLE);
            owner.loader.statusView.setText("对方已拒绝");
            owner.loader.statusView.setBackgroundResource(R.color.wei_title_red);
        }

        // 显示年龄
        if (!TextUtils.isEmpty(user.getActorBean().getAge())) {
            owner.loader.ageView.setText(user.getActorBean().getAge());
            owner.loader.ageView.setVisibility(View.VISIBLE);
        } else {
            owner.loader.ageView.setVisibility(View.INVISIBLE);
        }
        // 显示性别
        owner.loader.sexView.setVisibility(View.VISIBLE);
        if (user.getActorBean().getSex().equals("男")) {
            owner.loader.sexView.setBackgroundResource(R.drawable.boy);
            owner.loader.ageView.setBackgroundResource(R.drawable.boy_age_bj);
        } else if (user.getActorBean().getSex().equals("女")) {
            owner.loader.sexView.setBackgroundResource(R.drawable.girl);
            owner.loader.ageView.setBackgroundResource(R.drawable.girl_age_bj);
        } else {
            owner.loader.sexView.setVisibility(View.INVISIBLE);
        }
        owner.loader.nameView.setText(user.getUserName());

        // Height and weight are shown after a fixed label even when empty.
        owner.loader.heightView.setText("身高: " + user.getActorBean().getHeight());
        owner.loader.weightView.setText("体重: " + user.getActorBean().getWeight());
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
                    .into(owner.loader.photoView);
        } else {
            Picasso.with(owner.getActivity()).cancelRequest(owner.loader.photoView);
            owner.loader.photoView.setImageResource(R.drawable.default_touxiang);
        }
        return convertView;
    }
}
