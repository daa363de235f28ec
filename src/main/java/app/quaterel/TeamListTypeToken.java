package app.quaterel;

import com.application.hunting.network.model.Login$Response;
import com.application.hunting.ui.map.menu_forms.SupportFragment;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * Type token for deserializing team lists.
 */
public class TeamListTypeToken extends TypeToken<ArrayList<Login$Response.Team>> {
  /**
   * Creates a type token for team list deserialization.
   *
   * @param fragment host fragment
   */
  public TeamListTypeToken(SupportFragment fragment) {
  }
}
