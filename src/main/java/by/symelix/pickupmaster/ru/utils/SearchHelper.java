/*
 * Scans the list in order and returns the first model whose id matches, or null when none matches
 * or the list is empty.
 */
package by.symelix.pickupmaster.ru.utils;

import by.symelix.pickupmaster.ru.models.InfoModel;

import java.util.ArrayList;

public class SearchHelper {

    public static InfoModel getModelById(Long id, ArrayList<InfoModel> list) {
        for (InfoModel model : list) {
            if (model.getId() == id) {
                return model;
            }
        }
        return null;
    }
}
