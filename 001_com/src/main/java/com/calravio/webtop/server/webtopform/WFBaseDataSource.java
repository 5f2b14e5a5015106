/*
 * Holds the FOM DataSource that a subclass sets, as WFBackend does with its BackendStorage.
 */
package com.calravio.webtop.server.webtopform;

import com.calravio.webtop.server.fom.DataSource;

abstract class WFBaseDataSource {
	private DataSource m_dataSource;

	final DataSource getDataSource(){
		return m_dataSource;
	}

	final void setDataSource(DataSource ds){
		m_dataSource = ds;
	}
}
