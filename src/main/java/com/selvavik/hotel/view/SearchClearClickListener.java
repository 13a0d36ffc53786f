/*
 * Clears the keyword box and restores the search location from the activity's saved location.
 */
package com.selvavik.hotel.view;

import com.selvavik.hotel.location.InnLocation;
import android.view.View;

final class SearchClearClickListener
  implements View.OnClickListener
{
  final SearchConditionActivity activity;

  SearchClearClickListener(SearchConditionActivity searchConditionActivity)
  {
    this.activity = searchConditionActivity;
  }

  @Override
  public final void onClick(View view)
  {
    // With no saved location, only the keyword is cleared.
    if (this.activity.location != null)
    {
      // searchParams.loc is reset for every location type, but the city label and "from" code
      // change only for located ("1") or city ("2") types; other types keep their current values.
      this.activity.searchParams.loc = this.activity.location;
      if (this.activity.location.getType() == InnLocation.type_locate)
      {
        this.activity.cityView.setText(this.activity.location.getCity());
        this.activity.searchParams.from = "1";
      }
      else if (this.activity.location.getType() == InnLocation.type_city)
      {
        this.activity.cityView.setText(this.activity.location.getCity());
        this.activity.searchParams.from = "2";
      }
    }
    this.activity.keywordInput.setText("");
    this.activity.clearView.setVisibility(View.GONE);
  }
}
