/*
 * Background dialog task that loads the user's member card list. It first makes sure the
 * chain-site rules are loaded, then fetches the bound card list from InnmallApi. Before returning
 * the result, it marks every card in both the fast and high binding groups as bound.
 */
package com.selvavik.hotel.view;

import android.content.Context;

import com.selvavik.hotel.model.HotelCard;
import com.selvavik.hotel.protocol.InnmallApi;
import com.selvavik.hotel.protocol.model.CardListResult;
import com.selvavik.hotel.task.AsyncDialogTask;
import com.selvavik.hotel.webhacker.RuleRepository;
import com.belverix.android.R;

public final class CardListTask extends
        AsyncDialogTask {

    @Override
    protected final Object fetchData() {
        // The chain-site rules name the brands' sessions (points shown from them); load them first.
        RuleRepository rules = RuleRepository.getInstance(context);
        // Skips loading when the repository reports it already loaded, so repeated list refreshes
        // do not reload the rules.
        if (!rules.isLoaded()) {
            rules.load();
        }
        CardListResult result = InnmallApi.getBoundCardList();
        // A null result or null binding is returned unchanged, so the callback must handle both.
        if (result != null && result.binding != null) {
            if (result.binding.fast != null) {
                for (HotelCard card : result.binding.fast) {
                    card.setBind(true);
                }
            }
            if (result.binding.high != null) {
                for (HotelCard card : result.binding.high) {
                    card.setBind(true);
                }
            }
        }
        return result;
    }

    public CardListTask(Context context) {
        super(context, context.getString(R.string.wait_content));
    }
}
