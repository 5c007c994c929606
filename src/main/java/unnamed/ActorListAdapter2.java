/*
 * Binds a ranking list where each row shows two users side by side, taken from the fragment's
 * users list and held in the row's ActorViewHolder2. getCount halves the user count, rounding up,
 * and getView maps row n to users 2n and 2n+1, hiding the right half when there is no user 2n+1.
 * Each half gets a Picasso-loaded rounded cover, a shortened name, the charm index, up to three
 * tags, and age and sex badges. The fragment is the click listener for both halves, and each
 * half's view tag holds the UserBean bound to it.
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

class ActorListAdapter2 extends BaseAdapter {
	/**
	 * Supplies the users list, the activity used for inflating and image loading, the shared
	 * holder field and the click listener for both halves.
	 */
	final RankingFragment fragment;
	
	ActorListAdapter2(RankingFragment fragment){
		this.fragment = fragment;
	}
	
	 // two actors are shown per row
	 @Override
	 public int getCount() {
	    // Rounds up: 5 users give 2 + 1 = 3 rows, the third holding only user 4; 0 users give 0
	    // rows.
	    return (fragment.users.size() / 2) + (fragment.users.size() % 2);
	 }

	 @Override
	 public Object getItem(int position) {
	    // Returns the boxed row position rather than a UserBean; the users behind a row are at
	    // indexes 2·position and 2·position+1.
	    return Integer.valueOf(position);
	 }

	 @Override
	 public long getItemId(int position) {
	    return position;
	 }

	 @Override
	 public View getView(int position, View convertView, ViewGroup parent) {
	    // Row 2, for example, binds users 4 and 5.
	    int leftIndex = position * 2;
	
	    if(convertView == null) {
	       // The holder is kept on fragment.holder, so each call replaces it and it only
	       // refers to the row being bound now.
	       fragment.holder = new ActorViewHolder2(fragment);
	       // With a null root, the layout_ attributes on the item layout's root are not applied.
	       convertView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.new_actor_listitem, null);
	
	       // Views ending in Left belong to user 2n, those ending in Right to user 2n+1.
	       fragment.holder.leftCover = (ImageView)convertView.findViewById(R.id.cover_image);
	       fragment.holder.actorNameLeft = (TextView)convertView.findViewById(R.id.actor_name);
	       fragment.holder.tag1Left = (TextView)convertView.findViewById(R.id.tag_1);
	       fragment.holder.tag2Left = (TextView)convertView.findViewById(R.id.tag_2);
	       fragment.holder.tag3Left = (TextView)convertView.findViewById(R.id.tag_3);
	       fragment.holder.leftContainer = (RelativeLayout)convertView.findViewById(R.id.left_rl);
	       fragment.holder.ageLeft =  (TextView)convertView.findViewById(R.id.age_left);
	       fragment.holder.sexLeft =  (TextView)convertView.findViewById(R.id.sex_left);
	       fragment.holder.charmLeft = (TextView)convertView.findViewById(R.id.charmValue1);
	
	       fragment.holder.charmRight = (TextView)convertView.findViewById(R.id.charmValue2);
	       fragment.holder.ageRight =  (TextView)convertView.findViewById(R.id.age_right);
	       fragment.holder.sexRight =  (TextView)convertView.findViewById(R.id.sex_right);
	       fragment.holder.rightCover = (ImageView)convertView.findViewById(R.id.cover_image_right);
	       fragment.holder.actorNameRight = (TextView)convertView.findViewById(R.id.actor_name_right);
	       fragment.holder.tag1Right = (TextView)convertView.findViewById(R.id.tag_1_right);
	       fragment.holder.tag2Right = (TextView)convertView.findViewById(R.id.tag_2_right);
	       fragment.holder.tag3Right = (TextView)convertView.findViewById(R.id.tag_3_right);
	       fragment.holder.rightContainer = (RelativeLayout)convertView.findViewById(R.id.right_rl);
	       
	       // The holder is stored on the row view so a recycled row skips the findViewById lookups
	       // above.
	       convertView.setTag(fragment.holder);
	    } else {
	       // A recycled row still shows the previous users' data, which is why every field below
	       // is set or hidden on each pass.
	       fragment.holder = (ActorViewHolder2)convertView.getTag();
	    }
	
	    // leftIndex is always below users.size() because getCount rounds up, so the left half
	    // always has a user.
	    UserBean leftUser = fragment.users.get(leftIndex);
	
	    // TextUtils.isEmpty also covers null, so no image request is made without a URL: the
	    // default avatar is shown.
	    if(!TextUtils.isEmpty(leftUser.getActorBean().getImageUrl())) {
	       // The image is decoded at 200x200, center-cropped, then rounded; the default avatar
	       // shows until it arrives.
	       Picasso.with(fragment.getActivity()).load(leftUser.getActorBean().getImageUrl()).resize(200,200) .placeholder(R.drawable.default_touxiang).transform(new RoundedBitmapTransformation(false)).centerCrop().into(fragment.holder.leftCover);
	    } else {
	       // Cancelling stops an earlier load for this recycled ImageView from landing on top of
	       // the default avatar.
	       Picasso.with(fragment.getActivity()).cancelRequest(fragment.holder.leftCover);
	       fragment.holder.leftCover.setImageResource(R.drawable.default_touxiang);
	    }
	
	
	    
	    // long names are cut down to roughly 8 bytes
	    String leftName;
	    // Names over 8 bytes and 4 characters are shortened: start with 4 characters and, if that
	    // is under 8 bytes, add one character at a time until it reaches 8. With Android's UTF-8
	    // default, "abcdefghij" becomes "abcdefgh", while 5 CJK characters (15 bytes) stop at 4
	    // characters, which is 12 bytes.
	    if(leftUser.getUserName() != null && leftUser.getUserName().getBytes().length > 8 && leftUser.getUserName().length()>4) {
	       leftName = leftUser.getUserName().substring(0,4);
	       if(leftName.getBytes().length < 8){
	    	   for(int i = 5;leftName.getBytes().length < 8;i = i + 1){
	       		leftName = leftUser.getUserName().substring(0,i);
		       }
	       }
	
	       fragment.holder.actorNameLeft.setText(leftName);
	    } else {
	       TextView leftNameView = fragment.holder.actorNameLeft;
	       String leftNameText;
	       // A null name clears the text instead of leaving the recycled row's name in place.
	       if(leftUser.getUserName() == null) {
	          leftNameText = "";
	       } else {
	          leftNameText = leftUser.getUserName();
	       }
	
	       leftNameView.setText(leftNameText);
	    }
	    
	    fragment.holder.charmLeft.setText(leftUser.getCharmIndex());
	
	    
	    // Every tag is first hidden and given the default background, so a recycled row never
	    // keeps the tags or the job-type color of its last user. If getTag() is null or has fewer
	    // than three ';' parts, the exception ends the block partway and is ignored, leaving only
	    // the tags set before it shown.
	    try {
	       fragment.holder.tag1Left.setVisibility(View.GONE);
	       fragment.holder.tag2Left.setVisibility(View.GONE);
	       fragment.holder.tag3Left.setVisibility(View.GONE);
	       fragment.holder.tag1Left.setBackgroundResource(R.color.tag_bj);
	       fragment.holder.tag2Left.setBackgroundResource(R.color.tag_bj);
	       fragment.holder.tag3Left.setBackgroundResource(R.color.tag_bj);
	       // Only the first part is trimmed for this test: "a;b;c" fills all three tags, while "
	       // ;x" falls through to the job type.
	       if(!leftUser.getTag().split(";")[0].trim().equals("")) {
	          fragment.holder.tag1Left.setText(leftUser.getTag().split(";")[0]);
	          fragment.holder.tag1Left.setVisibility(View.VISIBLE);
	          fragment.holder.tag2Left.setText(leftUser.getTag().split(";")[1]);
	          fragment.holder.tag2Left.setVisibility(View.VISIBLE);
	          fragment.holder.tag3Left.setText(leftUser.getTag().split(";")[2]);
	          fragment.holder.tag3Left.setVisibility(View.VISIBLE);
	       } else if(!leftUser.getJobTypeBean().getTypeName().equals("")) {
	          // The job type name takes the first tag slot and gets its own background.
	          fragment.holder.tag1Left.setText(leftUser.getJobTypeBean().getTypeName());
	          fragment.holder.tag1Left.setVisibility(View.VISIBLE);
	          fragment.holder.tag1Left.setBackgroundResource(R.color.type_bg);
	       } else {
	          // Fixed placeholder text, shown when there are neither tags nor a job type name.
	          fragment.holder.tag1Left.setText("暂未添加");
	          fragment.holder.tag1Left.setVisibility(View.VISIBLE);
	          fragment.holder.tag1Left.setBackgroundResource(R.color.tag_bj);
	       }
	    } catch (Exception e) {
	    }
	    
	    
	    // The fragment handles clicks for both halves; the container's tag is replaced on every
	    // bind, so a recycled row reports its current user.
	    fragment.holder.leftContainer.setOnClickListener(fragment);
	    fragment.holder.leftContainer.setTag(leftUser);
	    
	    
	    if(!TextUtils.isEmpty(leftUser.getActorBean().getAge())) {
	       fragment.holder.ageLeft.setText(leftUser.getActorBean().getAge());
	       fragment.holder.ageLeft.setVisibility(View.VISIBLE);
	    } else {
	       // INVISIBLE rather than GONE keeps the badge's space in the layout.
	       fragment.holder.ageLeft.setVisibility(View.INVISIBLE);
	    }
	
	    fragment.holder.sexLeft.setVisibility(View.VISIBLE);
	    // getSex() is compared against two fixed values to pick the boy or girl badge and age
	    // background; any other value hides only the sex badge.
	    if(leftUser.getActorBean().getSex().equals("男")) {
	       fragment.holder.sexLeft.setBackgroundResource(R.drawable.boy);
	       fragment.holder.ageLeft.setBackgroundResource(R.drawable.boy_age_bj);
	    } else if(leftUser.getActorBean().getSex().equals("女")) {
	       fragment.holder.sexLeft.setBackgroundResource(R.drawable.girl);
	       fragment.holder.ageLeft.setBackgroundResource(R.drawable.girl_age_bj);
	    } else {
	       fragment.holder.sexLeft.setVisibility(View.INVISIBLE);
	    }
	
	
	    
	    // The right half exists only when a user follows the left one. For 5 users, row 2 has
	    // leftIndex 4, and size 5 is not above 5, so the right half is hidden.
	    if(fragment.users.size() > leftIndex + 1) {
	       fragment.holder.rightContainer.setVisibility(View.VISIBLE);
			 UserBean rightUser = fragment.users.get(leftIndex + 1);
			 if(!TextUtils.isEmpty(rightUser.getActorBean().getImageUrl())) {
			    Picasso.with(fragment.getActivity()).load(rightUser.getActorBean().getImageUrl()).resize(200,200) .placeholder(R.drawable.default_touxiang).transform(new RoundedBitmapTransformation(false)).centerCrop().into(fragment.holder.rightCover);
			 } else {
			    Picasso.with(fragment.getActivity()).cancelRequest(fragment.holder.rightCover);
			    fragment.holder.rightCover.setImageResource(R.drawable.default_touxiang);
			 }
			
			 String rightName;
			 // Same shortening as the left name.
			 if(rightUser.getUserName() != null && rightUser.getUserName().getBytes().length > 8 && rightUser.getUserName().length()>4) {
			    rightName = rightUser.getUserName().substring(0,4);
			    if(rightName.getBytes().length < 8){
			    	for(int i = 5;rightName.getBytes().length < 8;i = i + 1){
				       	 rightName = rightUser.getUserName().substring(0,i);
				    }
			    }
			    fragment.holder.actorNameRight.setText(rightName);
			 } else {
			    TextView rightNameView = fragment.holder.actorNameRight;
			    if(rightUser.getUserName() == null) {
			       rightName = "";
			    } else {
			       rightName = rightUser.getUserName();
			    }
			
			    rightNameView.setText(rightName);
			 }
			 
			 fragment.holder.charmRight.setText(rightUser.getCharmIndex());
    
		  // Same reset-then-fill tag rules as the left half, with exceptions ignored in the same
		  // way.
		  try{
		       fragment.holder.tag1Right.setVisibility(View.GONE);
		       fragment.holder.tag2Right.setVisibility(View.GONE);
		       fragment.holder.tag3Right.setVisibility(View.GONE);
		       fragment.holder.tag1Right.setBackgroundResource(R.color.tag_bj);
		       fragment.holder.tag2Right.setBackgroundResource(R.color.tag_bj);
		       fragment.holder.tag3Right.setBackgroundResource(R.color.tag_bj);
		       if(!rightUser.getTag().split(";")[0].trim().equals("")){
		    	  
		    	  fragment.holder.tag1Right.setText(rightUser.getTag().split(";")[0]);
			      fragment.holder.tag1Right.setVisibility(View.VISIBLE);
			      fragment.holder.tag2Right.setText(rightUser.getTag().split(";")[1]);
			      fragment.holder.tag2Right.setVisibility(View.VISIBLE);
			      fragment.holder.tag3Right.setText(rightUser.getTag().split(";")[2]);
			      fragment.holder.tag3Right.setVisibility(View.VISIBLE);
		       }else if(!rightUser.getJobTypeBean().getTypeName().equals("")){
		    	   fragment.holder.tag1Right.setText(rightUser.getJobTypeBean().getTypeName());
			       fragment.holder.tag1Right.setVisibility(View.VISIBLE);
			       fragment.holder.tag1Right.setBackgroundResource(R.color.type_bg);
		       }else{
		    	   fragment.holder.tag1Right.setText("暂未添加");
			       fragment.holder.tag1Right.setVisibility(View.VISIBLE);
			       fragment.holder.tag1Right.setBackgroundResource(R.color.tag_bj);
		       }
		     }catch(Exception e){
		     }
			 
			 
			 fragment.holder.rightContainer.setOnClickListener(fragment);
			 fragment.holder.rightContainer.setTag(rightUser);
			 
			 if(!TextUtils.isEmpty(rightUser.getActorBean().getAge())) {
			    fragment.holder.ageRight.setText(rightUser.getActorBean().getAge());
			    fragment.holder.ageRight.setVisibility(View.VISIBLE);
			 } else {
			    fragment.holder.ageRight.setVisibility(View.INVISIBLE);
			 }
			
			 fragment.holder.sexRight.setVisibility(View.VISIBLE);
			 if(rightUser.getActorBean().getSex().equals("男")) {
			    fragment.holder.sexRight.setBackgroundResource(R.drawable.boy);
			    fragment.holder.ageRight.setBackgroundResource(R.drawable.boy_age_bj);
			 } else if(rightUser.getActorBean().getSex().equals("女")) {
			    fragment.holder.sexRight.setBackgroundResource(R.drawable.girl);
			    fragment.holder.ageRight.setBackgroundResource(R.drawable.girl_age_bj);
			 } else {
			    fragment.holder.sexRight.setVisibility(View.INVISIBLE);
			 }
			 
	    } else {
	       // INVISIBLE keeps the right half's space in the row, so a lone left user stays in its
	       // usual place.
	       fragment.holder.rightContainer.setVisibility(View.INVISIBLE);
	    }
	    
	    return convertView;
	 }

}
