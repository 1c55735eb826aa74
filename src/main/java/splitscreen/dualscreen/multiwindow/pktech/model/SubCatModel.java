/*
 * Empty Serializable type kept in CategoryModel's sub-category list, so that model can only be
 * serialised while this stays Serializable.
 */
package splitscreen.dualscreen.multiwindow.pktech.model;

import java.io.Serializable;

public class SubCatModel implements Serializable {
}
