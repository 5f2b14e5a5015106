package ilog.views.gantt.builder.wizard;

import ilog.views.gantt.IlvGanttModel;
import ilog.views.gantt.project.IlvGanttDataSource;

/**
 * Holds the Gantt model used by the wizard, together with its data source
 * and the name of its mapping configuration.
 */
final
class IlvGanttModelDescriptor {
    private IlvGanttDataSource dataSource;
    private IlvGanttModel model;
    private String configName;

    /**
     * The data source and configuration name stay null. The mapping page treats a null data source
     * as having every table configured.
     */
    public IlvGanttModelDescriptor(final IlvGanttModel model) {
	this(model,
	     null,
	     null);
    }

    public IlvGanttModelDescriptor(final IlvGanttModel model,
				   final IlvGanttDataSource providedSource,
				   final String providedName) {
	// The class has no setters, so these values are fixed once constructed. A changed model is
	// stored by building a new descriptor.
	this.model = model;
	this.dataSource = providedSource;
	this.configName = providedName;
    }

    final IlvGanttModel getModel() {
	return model;
    }

    final IlvGanttDataSource getDataSource() {
	return dataSource;
    }

    final String getConfigName() {
	return configName;
    }
}
