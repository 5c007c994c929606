/*
 * Grid adapter that shows one page of up to eight photos. The constructor copies that page's items
 * from the given list into photos. getView loads each photo's urlMin into a square, rounded cell
 * with Picasso, treating a digits-only urlMin as a resource id.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.milabex.R;
import com.milabex.bean.mode.PhotoBean;

import java.util.ArrayList;

public class PhotoGridAdapter extends BaseAdapter {
    private Context context;
    public ArrayList<PhotoBean> photos = new ArrayList<PhotoBean>();
    ImageLoader imageLoader;

    public PhotoGridAdapter(ArrayList<PhotoBean> data, Context context, int page) {
        // The page starts at index 8*page. For example, page 2 takes items 16 to 23.
        int i = 8*page;//从第几张开始
        int j = i + 8;
        // The loop stops at the end of the list, so the last page can hold fewer than eight items
        // and a page past the end is empty.
        while ((i < data.size())&&i < j) {
            photos.add(data.get(i));
            i++;
        }
        this.context = context;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int i) {
        return photos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Every item gets the id 0.
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Reuses the recycled view when one is passed and inflates a new cell only when none is
        // given.
        if(view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.photogridview_item, null);
        }
        ImageView item_image = (ImageView) view.findViewById(R.id.photo_image);
        // A null or empty urlMin skips loading, and the ImageView keeps whatever it last showed.
        if(!TextUtils.isEmpty(photos.get(i).urlMin)){
            // The same pixel size is used for width and height, and with centerCrop this gives
            // square thumbnails.
            int size = DensityUtil.dpToPx(context,75);
            LogUtil.log("dev",photos.get(i).urlMin);
            // A digits-only value such as "123" goes to Picasso as an int resource id, with
            // addphoto as the placeholder. Digits beyond the int range make Integer.valueOf throw
            // NumberFormatException.
            if(photos.get(i).urlMin.matches("^[0-9]+$")) {
                Picasso.with(context)
                        .load(Integer.valueOf(photos.get(i).urlMin))
                        .placeholder(R.drawable.addphoto)
                        .resize(size,size)
                        .centerCrop()
                        .transform(new RoundedBitmapTransformation(false))
                        .into(item_image);
            }else {
                // Any other value is loaded as a path or URL, with default_touxiang as the
                // placeholder.
                Picasso.with(context)
                        .load(photos.get(i).urlMin)
                        .placeholder(R.drawable.default_touxiang)
                        .resize(size,size)
                        .centerCrop()
                        .transform(new RoundedBitmapTransformation(false))
                        .into(item_image);
            }
        }
        return  view;

    }
}
