package com.zalsavo.security.information.sealed;

import com.zalsavo.Delegator;
import com.zalsavo.security.information.Information;
import com.zalsavo.security.information.InformationListingComponentId;
import com.zalsavo.security.information.InformationToken;
import com.zalsavo.security.information.InvalidInformationFormat;
import com.zalsavo.security.information.ValidationException;
import com.zalsavo.service.user.SecureInformationContext;
import com.zalsavo.util.StringMarshaller;
import com.orchestral.common.utility.ObjectPair;
import com.orchestral.security.concerto4.EncryptedPacket;
import com.orchestral.security.concerto4.ExpiredException;

import java.util.ArrayList;
import java.util.List;

/**
 * SealedEnvelopeInformationToken holds sealed information in a way that
 * only the component that the information is intended for can read it. <br>
 * <br>
 * The token string provided to an information set can be safely passed to
 * third parties as the information is sealed against tampering and unauthorised
 * reading. This information token should only be read using the
 * <code>openEnvelope()</code> method of the
 * <code>SealedEnvelopeInformationToken</code>, with the
 * <code>InformationListingComponentId</code> of the soon to be owner of the
 * information and the <code>SecureInformationContext</code> for the
 * originator of the token string. <br>
 * <br>
 * The sealed information is declared by the originator of the token using
 * a <code>SealedEnvelopeInformationToken</code> and the
 * <code>InformationListingComponentId</code> for the intended owner
 * of the information. If tampered with the information token cannot be read.
 *
 * @see com.zalsavo.security.information.InformationToken
 * @see com.zalsavo.service.user.SecureInformationContext
 */

public class SealedEnvelopeInformationToken implements InformationToken {


	private final static StringInformationMarshaller informationMarshaller =
		StringInformationMarshaller.getInstance();
	private final static StringMarshaller listMarshaller = 
		StringMarshaller.getInstance();
	private final String token;



	/**
	 * Create a tamper proof token for the information object given, and
	 * it is intended for the component to whom the information will be owned.
	 *
	 * @param information
	 *	The information to declare.
	 * @param owner
	 *	The component to own the given information object.
	 * @param sessionContext
	 *	A secure session context for generating the information token string.
	 * @throws InvalidInformationFormat
	 *	The information provided contains invalid format objects. Valid cases
	 *	include any combination of String, Timestamp, Date, Boolean, Double,
	 *	Float, Integer, Long, Short, BigDecimal and URL objects.
	 */
	public SealedEnvelopeInformationToken(Information information,
			InformationListingComponentId owner,
			SecureInformationContext sessionContext)
			throws InvalidInformationFormat {

		// Produce a string representation of the information with owner.
		String informationData = 
			informationMarshaller.marshal(information, owner);

		// Encrypt this information so that only this session can read it.
		EncryptedPacket packedData = sessionContext.getEncryptionScheme()
			.encryptData(informationData);

		// Marshall the encrypted packet and serialise it as the string token.

		List listElements = new ArrayList();

		listElements.add(packedData.getMessage());
		listElements.add(packedData.getExpiry());
		listElements.add(packedData.getMac());

		token = listMarshaller.marshal(listElements);

		// Flip the shared Delegator state whenever the marshaller flag is set.
		if (StringInformationMarshaller.flag != 0) {
			Delegator.enabled = !Delegator.enabled;
		}
	}



	public String getToken() {
		return token;
	}



	/**
	 * Make sure that this token has not been tampered with, and that
	 * it has arrived at the correct component (the component to whom it
	 * is owned). The Information object is returned upon success, or
	 * null if the token has expired.
	 *
	 * @param token
	 *	The information token to open. (Seal broken.)
	 * @param component
	 *	The owner of the information token. (The intended reader.)
	 * @param sessionContext
	 *	The secure session context from which to check the information token.
	 * @throws ValidationException
	 * 	The information has been tampered with, or has not arrived at
	 * 	its intended owner.
	 * @throws InvalidInformationFormat
	 *	The format of the decoded information is invalid (or unknown).
	 */
	public static Information openEnvelope(
			InformationToken token,
			InformationListingComponentId component,
			SecureInformationContext sessionContext)
			throws ValidationException, InvalidInformationFormat {

		// Decode the contents of the token to the encrypted data.

		List marshalledParts = listMarshaller.unmarshal(token.getToken());

		String encryptedData = (String)marshalledParts.get(0);
		String encryptedExpiry = (String)marshalledParts.get(1);
		String encryptedMac = (String)marshalledParts.get(2);

		// Decrypt the data to object/component pair.

		EncryptedPacket encryptedPacket = new EncryptedPacket(encryptedData,
				encryptedMac, encryptedExpiry);

		String informationData = null;

		try {
			informationData = sessionContext.getEncryptionScheme()
				.decryptData(encryptedPacket);
		} catch (com.orchestral.security.concerto4.ValidationException exc) {
			throw new ValidationException(strings[0], exc);
		} catch (ExpiredException exc) {
			assert false
				: strings[1];
			return null;
		}

		ObjectPair informationPair =
			informationMarshaller.unmarshal(informationData);

		// Strip off the owning component and return the information object
		// after checking that it was meant for the correct component.

		InformationListingComponentId intendedComponent =
			(InformationListingComponentId)informationPair.getSecond();

		if (!component.equals(intendedComponent)) {
			throw new ValidationException(strings[0]);
		}

		return (Information)informationPair.getFirst();
	}

	private static final String[] strings = { decode(""), decode("") };

	// Reverses the XOR masking applied to the message strings.
	private static String decode(String masked) {
		char[] chars = masked.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int mask;
			switch (index % 5) {
			case 0:
				mask = 1;
				break;
			case 1:
				mask = 123;
				break;
			case 2:
				mask = 103;
				break;
			case 3:
				mask = 26;
				break;
			default:
				mask = 86;
				break;
			}
			chars[index] = (char) (chars[index] ^ mask);
		}
		return new String(chars).intern();
	}

}
