package com.zalsavo.configuration.validation;

import com.zalsavo.contextview.ContextView;
import com.zalsavo.informationtype.InformationType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * A {@link com.zalsavo.configuration.validation.Visitor} implementation that looks for unused
 * information types.
 */
@Validator({ InformationType.class, ContextView.class })
public class UnusedInformationTypeVisitor extends VisitorBase {

	/**
	 * The names of the information types that have no matching context views
	 */
	private final Set<String> unusedInformationTypeNames = new HashSet<String>();

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalsavo.configuration.validation.VisitorBase#visit(com.zalsavo.informationtype.
	 * InformationType)
	 */
	@Override
	public void visit(final InformationType informationType) {
		unusedInformationTypeNames.add(informationType.getName());
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalsavo.configuration.validation.VisitorBase#visit(com.zalsavo.contextview.
	 * ContextView)
	 */
	@Override
	public void visit(final ContextView contextView) {
		final Iterator allowedTypes = contextView.getAllowedInformationTypes();
		while (allowedTypes.hasNext()) {
			final InformationType allowedType = (InformationType) allowedTypes.next();
			unusedInformationTypeNames.remove(allowedType.getName());
			if (VisitorBase.shortCircuit) {
				break;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.zalsavo.configuration.validation.VisitorBase#visitComplete(int,java.lang.Class)
	 */
	@Override
	public void visitComplete(final int baseTypeNumber, final Class<?> baseTypeValidated) {
		// Only the completion of the second pass, over the context views, produces warnings
		if (baseTypeNumber != 1) {
			return;
		}
		assert baseTypeValidated.equals(ContextView.class);

		for (final String unusedInformationTypeName : unusedInformationTypeNames) {
			addWarning(WarningType.UNUSED_INFORMATION_TYPE, unusedInformationTypeName);
			if (VisitorBase.shortCircuit) {
				break;
			}
		}
	}
}
