/*
 * List adapter for the fans screen. Each call reads the fan list through MyFans, so swapping that
 * list and notifying the adapter changes what is shown. getView follows the view-holder pattern,
 * but the current holder lives in the activity: it is stored with setSearchAdapter and read back
 * with getHolder, so each bind works on whatever holder that call just stored. A row shows avatar,
 * name, sex badge, age and intro, and its star view is always hidden.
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
import com.milabex.activity.MyFans;
import com.milabex.bean.UserBean;

public class FansListAdapter extends BaseAdapter {
    final MyFans fans;

    FansListAdapter(MyFans fans) {
        this.fans = fans;
    }

    @Override
    public int getCount() {
        return MyFans.getFansList(fans).size();
    }

    @Override
    public Object getItem(int i) {
        return MyFans.getFansList(fans).get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every row reports id 0, so ids cannot tell rows apart.
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {

        // A new row inflates guanzhu_item, stores a fresh holder in the activity and tags the view
        // with it; a recycled row puts its tagged holder back into the activity, so the getHolder
        // calls below bind this row's views.
        if (convertView == null) {
            MyFans.setSearchAdapter(fans, new FansViewHolder(fans));
            convertView = fans.getLayoutInflater().inflate(R.layout.guanzhu_item, null);
            MyFans.getHolder(fans).avatarView = (ImageView) convertView.findViewById(R.id.headPortrait);
            MyFans.getHolder(fans).nameView = (TextView) convertView.findViewById(R.id.name);
            MyFans.getHolder(fans).sexView = (TextView) convertView.findViewById(R.id.sex);
            MyFans.getHolder(fans).ageView = (TextView) convertView.findViewById(R.id.age);
            MyFans.getHolder(fans).introView = (TextView) convertView.findViewById(R.id.jianjie);
            MyFans.getHolder(fans).starView = (ImageView) convertView.findViewById(R.id.star);
            convertView.setTag(MyFans.getHolder(fans));
        } else {
            MyFans.setSearchAdapter(fans, (FansViewHolder) convertView.getTag());
        }
        UserBean bean = MyFans.getFansList(fans).get(position);
        Drawable defaultBitmap = fans.getResources().getDrawable(
                R.drawable.default_touxiang);
        // URLs longer than 8 characters are loaded at 100x100, center-cropped, with the default
        // avatar on error. Shorter ones first cancel any pending Picasso load on this recycled
        // ImageView, so an older request cannot replace the default avatar set next.
        if (bean.getActorBean().getImageUrl().length() > 8) {
            Picasso.with(fans).load(bean.getActorBean().getImageUrl()).resize(100,100).
            centerCrop().error(defaultBitmap).into(MyFans.getHolder(fans).avatarView);
        } else {
            Picasso.with(fans).cancelRequest(MyFans.getHolder(fans).avatarView);
            MyFans.getHolder(fans).avatarView.setImageResource(R.drawable.default_touxiang);
        }
        // An empty or null age hides the age view but keeps its space (INVISIBLE).
        if (!TextUtils.isEmpty(bean.getActorBean().getAge())) {
            MyFans.getHolder(fans).ageView.setText(bean.getActorBean().getAge());
            MyFans.getHolder(fans).ageView.setVisibility(View.VISIBLE);
        } else {
            MyFans.getHolder(fans).ageView.setVisibility(View.INVISIBLE);
        }
        // Sex "男" and "女" pick both the badge and the age background; any other value only hides
        // the badge.
        if (bean.getActorBean().getSex().equals("男")) {
            MyFans.getHolder(fans).sexView.setVisibility(View.VISIBLE);
            MyFans.getHolder(fans).sexView.setBackgroundResource(R.drawable.boy);
            MyFans.getHolder(fans).ageView.setBackgroundResource(R.drawable.boy_age_bj);

        } else if (bean.getActorBean().getSex().equals("女")) {
            MyFans.getHolder(fans).sexView.setVisibility(View.VISIBLE);
            MyFans.getHolder(fans).sexView.setBackgroundResource(R.drawable.girl);
            MyFans.getHolder(fans).ageView.setBackgroundResource(R.drawable.girl_age_bj);
        } else {
            MyFans.getHolder(fans).sexView.setVisibility(View.INVISIBLE);
        }

        MyFans.getHolder(fans).nameView.setText(bean.getUserName());
        MyFans.getHolder(fans).introView.setText(bean.getJianJie());
        // The star stores its row position as tag and gets a new listener on each bind.
        MyFans.getHolder(fans).starView.setTag(position);
        MyFans.getHolder(fans).starView.setVisibility(View.INVISIBLE);
        MyFans.getHolder(fans).starView.setOnClickListener(new FansItemClickListener(this));
        return convertView;
    }
}
