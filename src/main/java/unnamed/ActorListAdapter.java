/*
 * Shows the fragment's user list two users per row: getCount reports half the user count rounded
 * up, and getView binds row n to fragment.users entries 2n and 2n+1. Each row view is inflated
 * once, and its child views are collected into an ActorViewHolder stored as the view's tag. On
 * every call that holder is also written to fragment.holder, and all later binding lines read
 * through that field. Each half shows a Picasso avatar, a name shortened to about eight bytes, a
 * charm value, up to three tags, age and sex badges, and a square cover sized from
 * fragment.screenWidth. The right half is hidden when there is no second user, and the fragment
 * receives clicks on both halves.
 */
package unnamed;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.milabex.R;
import com.milabex.bean.UserBean;

/**
 * Adapter that lays the user list out two to a row; the holder for the current row is kept in
 * fragment.holder.
 */
class ActorListAdapter extends BaseAdapter {
	
	/**
	 * Fragment that owns the user list, the shared holder slot, the screen width and the click
	 * listener; every call in this adapter goes through it.
	 */
	final HotRankingFragment fragment;

	ActorListAdapter(HotRankingFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * The row count is half the user count rounded up: with 5 users, 5/2 + 5%2 = 2 + 1 = 3 rows,
	 * and the last row has only a left half.
	 */
	@Override
	public int getCount() {
		// two users per row
		return fragment.users.size() / 2 + fragment.users.size() % 2;
	}

	/**
	 * Returns the row position itself, boxed as an Integer, rather than a UserBean.
	 */
	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Row n covers users 2n and 2n+1, so row 2 starts at user 4.
		final int leftIndex = 2 * position;
		if (convertView == null) {// 判断是否有缓存，如果不为空，则直接使用;如果为空，则创建
			// Every later line reads the holder through fragment.holder, so it must be set
			// here or from the tag below before any use.
			fragment.holder = new ActorViewHolder(fragment);
			// 把item的布局文件找出来，
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.new_actor_listitem, null);
			// Each child view is looked up only when a row is first inflated, and reused rows skip
			// all these lookups.
			fragment.holder.coverImage = (ImageView) convertView
					.findViewById(R.id.cover_image);
			fragment.holder.name = (TextView) convertView
					.findViewById(R.id.actor_name);
			fragment.holder.tag1 = (TextView) convertView
					.findViewById(R.id.tag_1);
			fragment.holder.tag2 = (TextView) convertView
					.findViewById(R.id.tag_2);
			fragment.holder.tag3 = (TextView) convertView
					.findViewById(R.id.tag_3);
			fragment.holder.leftLayout = (RelativeLayout) convertView
					.findViewById(R.id.left_rl);
			fragment.holder.sexLeft = (TextView) convertView
					.findViewById(R.id.sex_left);
			fragment.holder.ageLeft = (TextView) convertView
					.findViewById(R.id.age_left);
            fragment.holder.charmValue1 = (TextView) convertView
                    .findViewById(R.id.charmValue1);
            fragment.holder.charmValue2 = (TextView) convertView
                    .findViewById(R.id.charmValue2);
            fragment.holder.ageRight = (TextView) convertView
                    .findViewById(R.id.age_right);
            fragment.holder.sexRight = (TextView) convertView
                    .findViewById(R.id.sex_right);
            fragment.holder.coverImageRight = (ImageView) convertView
                    .findViewById(R.id.cover_image_right);
            fragment.holder.nameRight = (TextView) convertView
                    .findViewById(R.id.actor_name_right);
            fragment.holder.tag1Right = (TextView) convertView
                    .findViewById(R.id.tag_1_right);
            fragment.holder.tag2Right = (TextView) convertView
                    .findViewById(R.id.tag_2_right);
            fragment.holder.tag3Right = (TextView) convertView
                    .findViewById(R.id.tag_3_right);
            fragment.holder.rightLayout = (RelativeLayout) convertView
                    .findViewById(R.id.right_rl);
			// Storing the holder as the row's tag lets the else branch recover it when the list
			// hands this view back for another position.
			convertView.setTag(fragment.holder);
		} else {// 直接使用缓存
			fragment.holder = (ActorViewHolder) convertView.getTag();
		}
		// 设置头像
		UserBean bean = fragment.users.get(leftIndex);

		// An empty URL starts no load, and the view shows the default avatar.
		if (!TextUtils.isEmpty(bean.getActorBean().getImageUrl())) {
			// Calling into() on a recycled ImageView replaces any earlier Picasso request for that
			// view, so the new user's avatar wins.
			Picasso.with(fragment.getActivity())
					.load(bean.getActorBean().getImageUrl())
					.resize(DensityUtil.dp2px(fragment.getActivity(), 200),
							DensityUtil.dp2px(fragment.getActivity(), 200))
					.centerCrop()
					.placeholder(R.drawable.default_touxiang)
					.transform(new RoundedBitmapTransformation(false))
					.into(fragment.holder.coverImage);
		} else {
			// Cancelling matters for recycled rows, because a load started for the view's previous
			// user could finish later and overwrite the default avatar.
			Picasso.with(fragment.getActivity()).cancelRequest(fragment.holder.coverImage);
			fragment.holder.coverImage.setImageResource(R.drawable.default_touxiang);
		}
		// long names are cut to about 8 bytes
		if (bean.getUserName() == null
				|| bean.getUserName().getBytes().length <= 8
				|| bean.getUserName().length() <= 4) {
			// A null name shows as empty text, and a name of at most 8 bytes or at most 4
			// characters is shown whole.
			fragment.holder.name.setText(bean.getUserName() == null ? "" : bean
					.getUserName());
		} else {
			// The cut starts at 4 characters and grows one character at a time until the text
			// reaches 8 bytes in the default charset. For the ASCII name abcdefghij (10 bytes),
			// abcd (4 bytes) grows through abcde, abcdef and abcdefg to abcdefgh (8 bytes). A name
			// of 6 three-byte characters already has 12 bytes at 4 characters, so it shows as
			// those 4.
			String temp = bean.getUserName().substring(0, 4);
			int i = 5;
			while (temp.getBytes().length < 8) {
				temp = bean.getUserName().substring(0, i++);
			}
			fragment.holder.name.setText(temp);
		}
		fragment.holder.charmValue1.setText(bean.getCharmIndex());
		// 设置标签
		try {
			// All three tags are reset to hidden with the default background first, because a
			// recycled row may still show another user's tags or the job-type colour.
			fragment.holder.tag1.setVisibility(View.GONE);
			fragment.holder.tag2.setVisibility(View.GONE);
			fragment.holder.tag3.setVisibility(View.GONE);
			fragment.holder.tag1.setBackgroundResource(R.color.tag_bj);
			fragment.holder.tag2.setBackgroundResource(R.color.tag_bj);
			fragment.holder.tag3.setBackgroundResource(R.color.tag_bj);
			// The tag string is split on semicolons and read as three entries. If the first entry
			// is blank, the job type name is shown instead, and if that is empty too, a fixed
			// placeholder is shown. With fewer than three entries the index lookup throws, and the
			// empty catch leaves the tags set so far.
			if (!bean.getTag().split(";")[0].trim().equals("")) {
				fragment.holder.tag1.setText(bean.getTag().split(";")[0]);
				fragment.holder.tag1.setVisibility(View.VISIBLE);
				fragment.holder.tag2.setText(bean.getTag().split(";")[1]);
				fragment.holder.tag2.setVisibility(View.VISIBLE);
				fragment.holder.tag3.setText(bean.getTag().split(";")[2]);
				fragment.holder.tag3.setVisibility(View.VISIBLE);
			} else if (!bean.getJobTypeBean().getTypeName().equals("")) {
				fragment.holder.tag1.setText(bean.getJobTypeBean().getTypeName());
				fragment.holder.tag1.setVisibility(View.VISIBLE);
				fragment.holder.tag1.setBackgroundResource(R.color.type_bg);
			} else {
				fragment.holder.tag1.setText("暂未添加");
				fragment.holder.tag1.setVisibility(View.VISIBLE);
				fragment.holder.tag1.setBackgroundResource(R.color.tag_bj);
			}
		} catch (Exception e) {
		}

		// The fragment handles clicks, and the bean stored as the layout's tag travels with the
		// tapped view, naming the user shown in that half.
		fragment.holder.leftLayout.setOnClickListener(fragment);
		fragment.holder.leftLayout.setTag(bean);

		// 把大图设置成自定义边长
		ViewGroup.LayoutParams params = fragment.holder.coverImage
				.getLayoutParams();
		// The cover side is half the screen width minus twice a 10dp margin. If screenWidth is
		// 1080 and dp2px(10) gives 30, both sides become 540 - 60 = 480 px, which keeps the cover
		// square.
		params.width = (fragment.screenWidth / 2)
				- (DensityUtil.dp2px(fragment.getActivity(), 10) * 2);
		params.height = (fragment.screenWidth / 2)
				- (DensityUtil.dp2px(fragment.getActivity(), 10) * 2);
		fragment.holder.coverImage.setLayoutParams(params);

		// 把大图设置成自定义的边长
		ViewGroup.LayoutParams params1 = fragment.holder.coverImageRight
				.getLayoutParams();
		// The right cover gets the same square size, and it is set even when the right half is
		// later hidden.
		params1.width = (fragment.screenWidth / 2)
				- (DensityUtil.dp2px(fragment.getActivity(), 10) * 2);
		params1.height = (fragment.screenWidth / 2)
				- (DensityUtil.dp2px(fragment.getActivity(), 10) * 2);
		fragment.holder.coverImageRight.setLayoutParams(params1);
		// INVISIBLE rather than GONE keeps the age badge's space in the layout.
		if (!TextUtils.isEmpty(bean.getActorBean().getAge())) {
			fragment.holder.ageLeft.setText(bean.getActorBean().getAge());
			fragment.holder.ageLeft.setVisibility(View.VISIBLE);
		} else {
			fragment.holder.ageLeft.setVisibility(View.INVISIBLE);
		}
		// The icon is made visible again before the check, since a recycled row may have hidden
		// it. getSex must not be null because equals is called on it; only the two expected values
		// pick the boy or girl backgrounds, and any other value hides the icon.
		fragment.holder.sexLeft.setVisibility(View.VISIBLE);
		if (bean.getActorBean().getSex().equals("男")) {
			fragment.holder.sexLeft
					.setBackgroundResource(R.drawable.boy);
			fragment.holder.ageLeft
					.setBackgroundResource(R.drawable.boy_age_bj);
		} else if (bean.getActorBean().getSex().equals("女")) {
			fragment.holder.sexLeft
					.setBackgroundResource(R.drawable.girl);
			fragment.holder.ageLeft
					.setBackgroundResource(R.drawable.girl_age_bj);
		} else {
			fragment.holder.sexLeft.setVisibility(View.INVISIBLE);
		}

		/***
		 * 判断是否还有下一个对象，如果有，就把右边的rl可见
		 */
		if (fragment.users.size() > leftIndex + 1) {
			fragment.holder.rightLayout.setVisibility(View.VISIBLE);
			UserBean rBean = fragment.users.get(leftIndex + 1);

			// The right half repeats the left-half steps for the next user, including the
			// cancel-and-default handling for an empty image URL.
			if (!TextUtils.isEmpty(rBean.getActorBean().getImageUrl())) {
				Picasso.with(fragment.getActivity())
						.load(rBean.getActorBean().getImageUrl())
						.resize(DensityUtil.dp2px(fragment.getActivity(), 200),
								DensityUtil.dp2px(fragment.getActivity(), 200))
						.placeholder(R.drawable.default_touxiang)
						.transform(new RoundedBitmapTransformation(false)).centerCrop()
						.into(fragment.holder.coverImageRight);
			} else {
				Picasso.with(fragment.getActivity()).cancelRequest(fragment.holder.coverImageRight);
				fragment.holder.coverImageRight.setImageResource(R.drawable.default_touxiang);
			}

			if (rBean.getUserName() == null
					|| rBean.getUserName().getBytes().length <= 8
					|| rBean.getUserName().length() <= 4) {
				fragment.holder.nameRight.setText(rBean.getUserName() == null ? ""
						: rBean.getUserName());
			} else {
				String temp = rBean.getUserName().substring(0, 4);
				int i = 5;
				while (temp.getBytes().length < 8) {
					temp = rBean.getUserName().substring(0, i++);
				}
				fragment.holder.nameRight.setText(temp);
			}
			fragment.holder.charmValue2.setText(rBean.getCharmIndex());
			// 设置标签
			try {
				fragment.holder.tag1Right.setVisibility(View.GONE);
				fragment.holder.tag2Right.setVisibility(View.GONE);
				fragment.holder.tag3Right.setVisibility(View.GONE);
				fragment.holder.tag1Right.setBackgroundResource(R.color.tag_bj);
				fragment.holder.tag2Right.setBackgroundResource(R.color.tag_bj);
				fragment.holder.tag3Right.setBackgroundResource(R.color.tag_bj);
				if (!rBean.getTag().split(";")[0].trim().equals("")) {
					fragment.holder.tag1Right.setText(rBean.getTag().split(";")[0]);
					fragment.holder.tag1Right.setVisibility(View.VISIBLE);
					fragment.holder.tag2Right.setText(rBean.getTag().split(";")[1]);
					fragment.holder.tag2Right.setVisibility(View.VISIBLE);
					fragment.holder.tag3Right.setText(rBean.getTag().split(";")[2]);
					fragment.holder.tag3Right.setVisibility(View.VISIBLE);
				} else if (!rBean.getJobTypeBean().getTypeName()
						.equals("")) {
					fragment.holder.tag1Right.setText(rBean.getJobTypeBean()
							.getTypeName());
					fragment.holder.tag1Right.setVisibility(View.VISIBLE);
					fragment.holder.tag1Right.setBackgroundResource(R.color.type_bg);
				} else {
					fragment.holder.tag1Right.setText("暂未添加");
					fragment.holder.tag1Right.setVisibility(View.VISIBLE);
					fragment.holder.tag1Right.setBackgroundResource(R.color.tag_bj);
				}
			} catch (Exception e) {
			}

			fragment.holder.rightLayout.setOnClickListener(fragment);
			fragment.holder.rightLayout.setTag(rBean);
			if (!TextUtils.isEmpty(rBean.getActorBean().getAge())) {
				fragment.holder.ageRight.setText(rBean.getActorBean()
						.getAge());
				fragment.holder.ageRight.setVisibility(View.VISIBLE);
			} else {
				fragment.holder.ageRight.setVisibility(View.INVISIBLE);
			}
			fragment.holder.sexRight.setVisibility(View.VISIBLE);
			if (rBean.getActorBean().getSex().equals("男")) {
				fragment.holder.sexRight
						.setBackgroundResource(R.drawable.boy);
				fragment.holder.ageRight
						.setBackgroundResource(R.drawable.boy_age_bj);
			} else if (rBean.getActorBean().getSex().equals("女")) {
				fragment.holder.sexRight
						.setBackgroundResource(R.drawable.girl);
				fragment.holder.ageRight
						.setBackgroundResource(R.drawable.girl_age_bj);
			} else {
				fragment.holder.sexRight.setVisibility(View.INVISIBLE);
			}
		} else {
			// INVISIBLE keeps the right half's space in the row, so a lone last user stays in the
			// left column.
			fragment.holder.rightLayout.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

}
