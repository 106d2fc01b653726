/*
 * Holds integer resource ids for this module's drawable, view ids, layout and navigation graph,
 * grouped by resource type. DataBinderMapperImpl keys its layout map on
 * layout.activity_legal_document_update.
 */
package com.zalririx.legaldocument;

public final class ResourceIds {
  /**
   * The constructor is private, so the class serves only as a holder for its static fields.
   */
  private ResourceIds() {
  }

  public static final class drawable {
    public static int illu_update_dark = 2131165714;
  }

  public static final class Id {
    public static int button = 2131296416;
    public static int gtcUpdatedDescription = 2131296816;
    public static int gtcUpdatedTitle = 2131296817;
    public static int legalDocumentUpdateActivity = 2131296961;
    public static int legal_nav = 2131296962;
    public static int logo = 2131296999;
    public static int tacSwitch = 2131297510;
    public static int tacTerms = 2131297511;
  }

  public static final class layout {
    public static int activity_legal_document_update = 2131492906;
  }

  public static final class navigation {
    public static int legal_nav = 2131755016;
  }
}
