/*
 * Feeds a grid of CountryFlag cells, each showing a flag image and its title. The image is looked
 * up at run time from the flag's drawableName. getItemId returns the flag's own id rather than its
 * position. Recycled cell views are reused and inflated only when none is passed in.
 */
package app.contacts;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvotec.status.saver.R;

import java.util.List;

public final class FlagGridAdapter extends BaseAdapter {
  public final Context context;
  
  public final List<CountryFlag> items;
  
  public FlagGridAdapter(Context context, List<CountryFlag> flags) {
    this.context = context;
    this.items = flags;
  }
  
  public final Object getItem(int position) {
    return this.items.get(position);
  }
  
  /**
   * Uses the flag's id field, so each id stays with its item if the list order changes.
   */
  public final long getItemId(int position) {
    return this.items.get(position).id;
  }
  
  public final View getView(int position, View convertView, ViewGroup parent) {
    int id;
    // Inflates flag_grids only when there is no recycled view to fill.
    if (convertView == null) {
      Object object = this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      convertView = ((LayoutInflater)object).inflate(R.layout.flag_grids, parent, false);
    } 
    CountryFlag flag = this.items.get(position);
    ImageView imageView = convertView.findViewById(R.id.imageItem);
    StringBuilder str = android.support.v4.media.StringBuilders.startingWith("@drawable/");
    // Appends drawableName to the "@drawable/" prefix, so "fr" gives "@drawable/fr".
    String drawableName = str.append(flag.drawableName).toString();
    Resources resources = this.context.getResources();
    String packageName = this.context.getPackageName();
    // resolve the flag drawable by its resource name; "drawable/name" without the leading "@",
    // which not every resource lookup skips
    id = resources.getIdentifier(drawableName.substring(1), null, packageName);
    // getIdentifier returns 0 when no drawable has that name, and getDrawable(0) then throws
    // Resources.NotFoundException.
    imageView.setImageDrawable(resources.getDrawable(id));
    TextView textView = convertView.findViewById(R.id.titleItem);
    // Trimmed, so leading or trailing spaces in the title are not shown.
    String name = flag.title.trim();
    textView.setText(name);
    // Padding is in pixels, 5 on top and 15 at the bottom, and is set again on every bind.
    convertView.setPadding(0, 5, 0, 15);
    return convertView;
  }
  
  public final int getCount() {
    return this.items.size();
  }
}
