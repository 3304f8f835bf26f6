/* Stand-in for the maker's structured-editor framework (no registry serves it): the plug-in that owns the model manager. */
package com.ibm.sse.model;

public interface IModelManagerPlugin {

	IModelManager getModelManager();
}
