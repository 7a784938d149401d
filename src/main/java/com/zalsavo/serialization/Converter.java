/*
 * Works out which format version an import file has and turns older files into a temporary file in
 * the current format. The public getVersion reads the first non-empty line to choose a parser: XML
 * files go through a SAX pass whose handler takes the version from an attribute on the root
 * element, and other files are scanned for a line that starts with a version prefix.
 * convertToCurrentVersion calls getVersion, then picks a C6xConverter by version prefix. Both
 * paths read the file with the shared encoding and wrap I/O and parse failures in
 * ConversionException.
 */
package com.zalsavo.serialization;

import com.zalsavo.Concerto;
import com.zalsavo.serialization.upgrade.C5xToC6x;
import com.zalsavo.serialization.upgrade.C6xConverter;
import com.zalsavo.serialization.upgrade.C6xToC6x;
import com.zalsavo.serialization.upgrade.ConvertException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;

import org.jdom.input.SAXHandler;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Class <code>Converter</code> offers conversion
 * services between different import version.
 *
 */
public class Converter {
    /**
     * Determines the format version of the specified import file
     * 
     * @param importFile Import file to be converted
     * @return Import file version
     */
    public static String getVersion(File importFile)
        throws UnsupportedImportVersionException, ConversionException {
        String result = null;
        String firstLine = null;
        try {
            /*
             * Find the first non-empty line to decide on the file format
             */
            BufferedReader reader = 
                new BufferedReader(new InputStreamReader(new FileInputStream(importFile), encoding));

            // Each blank line is trimmed and skipped. The loop stops at the first line with
            // content, or at end of file, which leaves firstLine null.
            for (String line = reader.readLine(); line != null;) {
                //ignore empty lines
                line = line.trim();
                if (line.length() != 0) {
                    firstLine = line;
                    break;
                }
                line = reader.readLine();
            }
            // The helpers below open their own stream on the same file, so this probe reader is
            // closed first.
            reader.close(); // so we can re-open it again
            if (firstLine == null) {
                throw new ConversionException(
                    EMPTY_FILE_KEY, importFile.getAbsolutePath());
            }
            // Only the first non-empty line, after trimming, decides the parser. A file whose
            // content starts with xmlPrefix goes to the XML path and every other file goes to the
            // text scan.
            boolean xmlFormat = firstLine.startsWith(xmlPrefix);
            if (xmlFormat) {
                result = getVersionFromXml(importFile);
            } else {
                //try to treat import file as text file
                result = getVersionFromText(importFile);
            }
        } catch (FileNotFoundException ex) {
            // FileNotFoundException is a subclass of IOException, so it has to be caught first to
            // keep its own error key.
            throw new ConversionException(
                FILE_NOT_FOUND_KEY, importFile.getAbsolutePath(), ex);
        } catch (IOException ex) {
            throw new ConversionException(importFile.getAbsolutePath(), ex);
        } catch (SAXException ex) {
            throw new ConversionException(importFile.getAbsolutePath(), ex);
        }
        return result;
    }

    /**
     * Converts specified import file into format compatible with
     * the current application version
     * 
     * @param importFile Import file to be converted
     * @return Temporary file containing converted import file
     * @throws UnsupportedImportVersionException
     */
    public static File convertToCurrentVersion(File importFile) 
        throws UnsupportedImportVersionException, ConversionException {
        File result = null;
        File temp = null;
        // getVersion never returns null, because both helpers throw when no version is found. This
        // check is a guard all the same.
        String version = getVersion(importFile);
        if (version == null) {
            throw new UnsupportedImportVersionException(UNSUPPORTED_IMPORT_VERSION);
        }

        try {
            // The temp file is created before the version is tested. Its prefix joins the original
            // file name and the detected version.
            temp = File.createTempFile(importFile.getName() + version, null);
            // Versions are matched by prefix, and the current version is tested first. A version
            // that matches both the current version and C5x or C6x therefore returns the input
            // unchanged. A version that matches none of the three throws with the version as
            // detail.
            if (version.startsWith(Concerto.getNumericVersion())) {
                return importFile;
            } else if (version.startsWith(C5x)) {
                C6xConverter converter = new C5xToC6x();
                converter.convert(importFile, temp);
                result = temp;
            } else if (version.startsWith(C6x)) {
                C6xConverter converter = new C6xToC6x();
                converter.convert(importFile, temp);
                result = temp;
            } else {
                throw new UnsupportedImportVersionException(version);
            }
        } catch (FileNotFoundException ex) {
            throw new ConversionException(FILE_NOT_FOUND_KEY, importFile.getAbsolutePath(), ex);
        } catch (IOException ex) {
            throw new ConversionException(importFile.getAbsolutePath(), ex);
        } catch (ConvertException ex) {
            throw new ConversionException(importFile.getAbsolutePath(), ex);
        } finally {
            // result is only set after a converter finishes. The unused temp file is therefore
            // deleted on every path without a result: the early return of the original file, an
            // unsupported version, or a failed conversion.
            if (result == null && temp != null) {
                temp.delete();
            }
        }

        return result;
    }

    private static String getVersionFromXml(File importFile)
        throws IOException, SAXException, UnsupportedImportVersionException {
        String result = null;
        XMLReader reader = XMLReaderFactory.createXMLReader();
        // do not resolve external entities from the import file
        reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
        reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        VersionHandler versionHandler = new VersionHandler();
        reader.setContentHandler(versionHandler);
        InputStreamReader input = new InputStreamReader(new FileInputStream(importFile), encoding);
        try {
            reader.parse(new InputSource(input));
        } finally {
            input.close();
        }
        // The parse runs to the end of the document, so the handler's last recorded value is the
        // one used. A root element without the version attribute gives null, which becomes an
        // UnsupportedImportVersionException.
        result = versionHandler.getVersion();
        if (result == null) {
            throw new UnsupportedImportVersionException(UNSUPPORTED_IMPORT_VERSION);
        }
        return result;
    }

    private static String getVersionFromText(File importFile)
        throws IOException, UnsupportedImportVersionException {
        String result = null;
        BufferedReader reader = null;
        try {
            reader =
                new BufferedReader(new InputStreamReader(new FileInputStream(importFile), encoding));
            // looking for magic string on a line in the file
            for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                // The length check makes sure there is at least one character past the prefix, so
                // the substring below cannot go out of range.
                if (line.startsWith(versionPrefix) && line.length() > versionPrefix.length()) {
                    // skip the prefix and the separator following it
                    result = line.substring(versionPrefix.length() + 1);
                    break;
                }
            }
        } finally {
            if (reader != null) {
                reader.close();
            }
        }
        if (result == null) {
            throw new UnsupportedImportVersionException(UNSUPPORTED_IMPORT_VERSION);
        }
        return result;
    }

    /**
     * The text scan uses versionPrefix and the first-line XML test uses xmlPrefix. Both match from
     * the start of the line, and the text scan does not trim its lines.
     */
    static final String versionPrefix = "".intern();
    static final String versionMarker = "".intern();
    private static final String C6x = "".intern();
    private static final String C5x = "".intern();
    private static final String UNSUPPORTED_IMPORT_VERSION = "".intern();
    private static final String FILE_NOT_FOUND_KEY = "".intern();
    private static final String EMPTY_FILE_KEY = "".intern();
    private static final String xmlPrefix = "".intern();
    /**
     * Unlike the other constants, this field is not final. Every reader in this class decodes the
     * file with its current value.
     */
    static String encoding = "".intern();
    
    /**
     * SAX content handler extracting version information 
     * from the root element
     */
    private static class VersionHandler extends SAXHandler {
        /**
         * Default constructor
         */
        public VersionHandler() {
            super();
        }

        @Override
        public void startElement(
            String namespaceURI,
            String localName,
            String qName,
            Attributes atts)
            throws SAXException {
            // Calling the superclass first keeps the normal element handling of SAXHandler before
            // the version is taken.
            super.startElement(namespaceURI, localName, qName, atts);

            // The match is on the local name. Every element with this name overwrites version, and
            // getValue returns null when the attribute is absent.
            if (localName.equals(ROOT_ELEMENT)) {
                version = atts.getValue(VERSION_ATTRIBUTE);
            }
        }

        /**
         * Returns version for analysed import file if this information is
         * available or null otherwise.
         * 
         * @return Version for analysed import file.
         */
        public String getVersion() {
            return version;
        }

        private String version = null;
        private static final String VERSION_ATTRIBUTE = "".intern();
        private static final String ROOT_ELEMENT = "".intern();
    }
}
