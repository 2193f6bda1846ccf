// Stand-in for Glide's CenterCrop under the shrunk name f.d.a.k.w.c.i that SettingsFragment calls; hands on to
// com.bumptech.glide.load.resource.bitmap.CenterCrop.
package f.d.a.k.w.c;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

public class i extends CenterCrop {
}
