package com.sylelia.hairapp.controller.own;

import com.sylelia.hairapp.controller.BaseController;
import com.sylelia.hairapp.network.api.data.interfaces.ISectionContent;
import com.sylelia.hairapp.utils.DataBaseWrapper;
import com.sylelia.hairapp.view.mediator.ViewMediator;

import java.util.LinkedList;

/**
 * Reads favourite section contents straight from the given database wrapper and starts no network
 * request, so unsubscribe has no subscriptions to clear.
 */
public class FavoritesController extends BaseController {
    @Override
    public void unsubscribe(ViewMediator mediator) {

    }

    public LinkedList<ISectionContent> getFavorites(DataBaseWrapper db) {
        return db.getFavoritesFromDb();
    }
}
