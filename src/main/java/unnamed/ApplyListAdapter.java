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
    /**
     * Reads owner.users directly. The list must be swapped or changed before the adapter is
     * notified.
     */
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
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        // Views are inflated and looked up only for new rows. Recycled rows reuse the holder
        // stored in their tag.
        if (convertView == null) {
            // The holder lives on the fragment, so it always refers to the row bound last.
            owner.helper = new ViewHolder(owner);
            convertView = LayoutInflater.from(owner.getActivity()).inflate(
                    R.layout.apply_annunciate_item, null);
            owner.helper.nameView = (TextView) convertView.findViewById(R.id.name);
            owner.helper.sexView = (TextView) convertView.findViewById(R.id.sex);
            owner.helper.ageView = (TextView) convertView.findViewById(R.id.age);
            owner.helper.heightView = (TextView) convertView.findViewById(R.id.height);
            owner.helper.weightView = (TextView) convertView.findViewById(R.id.weight);
            owner.helper.headView = (ImageView) convertView.findViewById(R.id.headPortrait);
            owner.helper.selectBox = (CheckBox) convertView.findViewById(R.id.select_image);
            owner.helper.introView = (TextView) convertView.findViewById(R.id.jianjie);
            convertView.setTag(owner.helper);
        } else {
            owner.helper = (ViewHolder) convertView.getTag();
        }
        UserBean user = owner.users.get(position);
        LogUtil.log("ygs", "map size: " + owner.selected.size());
        // Selection is keyed by position. A row with no entry is shown unchecked, so a recycled
        // row drops an old tick.
        if (owner.selected.containsKey(position)) {
            owner.helper.selectBox.setChecked(owner.selected.get(position));
        } else {
            owner.helper.selectBox.setChecked(false);
        }
        owner.helper.selectBox
                .setVisibility(((ApplyList)owner.getActivity()).editMode ? View.VISIBLE
                        : View.GONE);
        // A new listener on each bind captures this row's position, because a recycled checkbox
        // would otherwise report the old one.
        owner.helper.selectBox.setOnClickListener(new ApplyCheckClickListener(this, position));
        owner.helper.selectBox.setTag(position);

        owner.helper.nameView.setText(user.getUserName());
        owner.helper.heightView.setText("身高: " + user.getActorBean().getHeight());
        owner.helper.weightView.setText("体重: " + user.getActorBean().getWeight());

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
                    .into(owner.helper.headView);
        } else {
            Picasso.with(owner.getActivity()).cancelRequest(owner.helper.headView);
            owner.helper.headView.setImageResource(R.drawable.default_touxiang);
        }
        // 加载年龄
        if (!TextUtils.isEmpty(user.getActorBean().getAge())) {
            owner.helper.ageView.setText(user.getActorBean().getAge());
            owner.helper.ageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the age view's space, so the row layout does not shift.
            owner.helper.ageView.setVisibility(View.INVISIBLE);
        }
        owner.helper.introView.setText("简介：" + user.getJianJie());
        owner.helper.sexView.setVisibility(View.VISIBLE);
        // Only "男" and "女" get icons. Any other value hides the sex view.
        if (user.getActorBean().getSex().equals("男")) {
            owner.helper.sexView.setBackgroundResource(R.drawable.boy);
            owner.helper.ageView.setBackgroundResource(R.drawable.boy_age_bj);
        } else if (user.getActorBean().getSex().equals("女")) {
            owner.helper.sexView.setBackgroundResource(R.drawable.girl);
            owner.helper.ageView.setBackgroundResource(R.drawable.girl_age_bj);
        } else {
            owner.helper.sexView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
