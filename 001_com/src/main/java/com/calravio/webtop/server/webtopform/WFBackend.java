/*
 * Builds a backend data source: a BackendStorage named after pdName, located in the BaanERP source
 * with the localised flag, with a SelectedView registered as its dependent.
 */
package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.BackendStorage;
import com.calravio.webtop.server.fom.DataSourceView;
import com.calravio.webtop.server.fom.Location;
import com.calravio.webtop.server.fom.SelectedView;

public class WFBackend extends WFBaseDataSource {
  private DataSourceView m_view;

  // constructors
  private WFBackend() {
    // not allowed, use explicit creation
  }
  
  public WFBackend(String pdName, boolean localised) {
    // Example: pdName "orders" gives storage "orders" and view "orders.selected".
    this(pdName, "BaanERP", localised, pdName, pdName + ".selected");
  }
  
  private WFBackend(String name, String source ,boolean localised, String pdName, String viewName) {
    BackendStorage bds = new BackendStorage(name);
    setDataSource(bds);
    
    // set its location
    Location l = new Location(Location.Type.valueOf(source), localised, pdName);     
    bds.setLocation(l);

    // add a view as dependent
    m_view = new SelectedView(viewName);
    bds.addDependent(m_view);
  }

  /**
   * The cast holds for storage set by the constructor, which always stores a BackendStorage.
   */
  BackendStorage getBackendStorage() {
    return (BackendStorage)getDataSource();
  }
}
