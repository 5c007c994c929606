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

        if (convertView == null) {
            MyAttention.setSearchAdapter(attention, new AttentionViewHolder(attention));
            convertView = attention.getLayoutInflater().inflate(R.layout.guanzhu_item, null);
            MyAttention.getSearchAdapter(attention).headPortrait = (ImageView) convertView.findViewById(R.id.headPortrait);
            MyAttention.getSearchAdapter(attention).name = (TextView) convertView.findViewById(R.id.name);
            MyAttention.getSearchAdapter(attention).sex = (TextView) convertView.findViewById(R.id.sex);
            MyAttention.getSearchAdapter(attention).age = (TextView) convertView.findViewById(R.id.age);
            MyAttention.getSearchAdapter(attention).introduction = (TextView) convertView.findViewById(R.id.jianjie);
            MyAttention.getSearchAdapter(attention).star = (ImageView) convertView.findViewById(R.id.star);
            convertView.setTag(MyAttention.getSearchAdapter(attention));
        } else {
            MyAttention.setSearchAdapter(attention, (AttentionViewHolder) convertView.getTag());
        }
        UserBean user = MyAttention.getAttentionList(attention).get(position);

        Drawable defaultHead = attention.getResources().getDrawable(R.drawable.default_touxiang);
        if (user.getActorBean().getImageUrl().length() > 8) {
            Picasso.with(attention)
                    .load(user.getActorBean().getImageUrl())
                    .resize(100, 100)
                    .centerCrop()
                    .error(defaultHead)
                    .into(MyAttention.getSearchAdapter(attention).headPortrait);
        } else {
            Picasso.with(attention).cancelRequest(MyAttention.getSearchAdapter(attention).headPortrait);
            MyAttention.getSearchAdapter(attention).headPortrait.setImageResource(R.drawable.default_touxiang);
        }

        if (!TextUtils.isEmpty(user.getActorBean().getAge())) {
            MyAttention.getSearchAdapter(attention).age.setText(user.getActorBean().getAge());
            MyAttention.getSearchAdapter(attention).age.setVisibility(View.VISIBLE);
        } else {
            MyAttention.getSearchAdapter(attention).age.setVisibility(View.INVISIBLE);
        }

        MyAttention.getSearchAdapter(attention).sex.setVisibility(View.VISIBLE);
        if (user.getActorBean().getSex().equals("男")) {
            MyAttention.getSearchAdapter(attention).sex.setBackgroundResource(R.drawable.boy);
            MyAttention.getSearchAdapter(attention).age.setBackgroundResource(R.drawable.boy_age_bj);
        } else if (user.getActorBean().getSex().equals("女")) {
            MyAttention.getSearchAdapter(attention).sex.setBackgroundResource(R.drawable.girl);
            MyAttention.getSearchAdapter(attention).age.setBackgroundResource(R.drawable.girl_age_bj);
        } else {
            MyAttention.getSearchAdapter(attention).sex.setVisibility(View.INVISIBLE);
        }

        MyAttention.getSearchAdapter(attention).name.setText(user.getUserName());
        MyAttention.getSearchAdapter(attention).introduction.setText(user.getJianJie());
        MyAttention.getSearchAdapter(attention).star.setTag(position);
        MyAttention.getSearchAdapter(attention).star.setOnClickListener(new UnfollowClickListener(this, user, position));
        return convertView;
    }
}
