package com.zalsavo.configuration.validation;

import com.zalsavo.contextview.ContextView;

/**
 * Warns about context views that have no required subject of interest, no 
 * entry points or an empty format.
 */
@Validator(ContextView.class)
public class ContextViewCompleteVisitor extends VisitorBase {
	
	/** {@inheritDoc} */
	@Override
	public void visit(ContextView contextView) {
		
		if(contextView.getRequiredSubjectsOfInterest().isEmpty())
		{
			addWarning(new Warning(WarningType.NO_SUBJECT_OF_INTEREST, 
					contextView.getName()));
		}
		
		if(!contextView.getContextViewEntryPoints().hasNext())
		{
			addWarning(WarningType.CONTEXT_VIEW_HAS_NO_ENTRYPOINTS, 
					contextView.getName());
		}
		
		String format = contextView.getFormat();
		if(format == null || format.trim().length() == 0) {
			addWarning(WarningType.CONTEXT_VIEW_FORMAT_EMTPY, 
					contextView.getName());
		}
	}	
}
