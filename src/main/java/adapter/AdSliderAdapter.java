/*
 * Turns a list of image URLs into ViewPager pages, one page per string. Each page is an inflated
 * slide_image layout whose ImageView Picasso fills from that string. The pager calls
 * instantiateItem to build a page and keeps the returned view as that page's key. Later the same
 * view comes back to destroyItem to be removed.
 */
package adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import valdalin.newemras.R;

public class AdSliderAdapter extends PagerAdapter {

    // Declare Variables
    Context context;
    ArrayList<String> imageList;
    LayoutInflater layoutInflater;


    public AdSliderAdapter(ArrayList<String> imageList, Context context) {
        this.imageList = imageList;
        this.context = context;
    }


    @Override
    public int getCount() {
        return imageList.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // This holds only because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    /**
     * Picasso loads the picture asynchronously, so the page is added to the container and returned
     * before the image arrives. The image slot stays empty until the load completes.
     */
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = layoutInflater.inflate(R.layout.slide_image, null);
        ImageView imageView = view.findViewById(R.id.slider_image);
        String link = imageList.get(position);
        Picasso.with(context).load(link).into(imageView);


        container.addView(view, 0);


        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The key here is the view returned by instantiateItem, so casting it back to View is what
        // detaches the page.
        container.removeView((View) object);

    }
}
