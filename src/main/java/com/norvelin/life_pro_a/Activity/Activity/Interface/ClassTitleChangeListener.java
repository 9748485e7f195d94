/*
 * Callback for handing a Location to whoever follows title changes.
 */
package com.norvelin.life_pro_a.Activity.Activity.Interface;

import com.norvelin.life_pro_a.Activity.Activity.model.Location;

public interface ClassTitleChangeListener {

    void titleChanged(Location data);
}
