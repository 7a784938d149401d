package com.zalsavo.sqlSearch.xml;

import com.zalsavo.application.Search;
import com.zalsavo.client.ClientSession;
import com.zalsavo.contextview.ContextViewEntryPoint;
import com.zalsavo.contextview.WorkListPrintOptions;
import com.zalsavo.sqlSearch.SqlSearchResults;
import com.zalsavo.user.ListPreferences;
import com.zalsavo.user.WorkList;
import com.orchestral.common.net.RequestParameterList;
import com.orchestral.common.translation.client.Translator;
import com.orchestral.common.utility.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collection;
import java.util.Locale;

import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServletResponse;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.PropertyException;
import javax.xml.bind.util.JAXBSource;
import javax.xml.transform.stream.StreamSource;

import nz.co.aldazo.util.XMLException;
import nz.co.aldazo.util.XMLUtil;

import org.apache.log4j.Logger;

public class SqlSearchXMLResultsFormatter {

  private static final String xmlContentType;

  private static final String defaultFoTemplate;

  private static final JAXBContext jaxbContext;

  private static final ListPreferences readOnlyListPreferences;

  private static final String[] strings;
  static {
    String[] decoded = new String[15];
    pdfContentType = xorString(xorChars(""));
    xmlContentType = xorString(xorChars(""));
    defaultFoTemplate = xorString(xorChars(""));
    decoded[0] = xorString(xorChars(""));
    decoded[1] = xorString(xorChars(""));
    decoded[2] = xorString(xorChars(""));
    decoded[3] = xorString(xorChars(""));
    decoded[4] = xorString(xorChars(""));
    decoded[5] = xorString(xorChars(""));
    decoded[6] = xorString(xorChars(""));
    decoded[7] = xorString(xorChars(""));
    decoded[8] = xorString(xorChars(""));
    decoded[9] = xorString(xorChars(""));
    decoded[10] = xorString(xorChars(""));
    decoded[11] = xorString(xorChars(""));
    decoded[12] = xorString(xorChars(""));
    decoded[13] = xorString(xorChars(""));
    decoded[14] = xorString(xorChars(""));
    strings = decoded;
  }

  private static final Logger log;
  static {
    log = Logger.getLogger(SqlSearchXMLResultsFormatter.class);
  }

  static {
    readOnlyListPreferences = new ListPreferences() {

      /**
       * Message logged when a setter is called on these preferences
       */
      private final String setterWarning = decodeWarning("".toCharArray());

      private String decodeWarning(final char[] p) {
        for (int i = 0; i < p.length; i++)
        {
          int x;
          switch (i % 5)
          {
          case 0:
            x = 7;
            break;
          case 1:
            x = 89;
            break;
          case 2:
            x = 56;
            break;
          case 3:
            x = 118;
            break;
          default:
            x = 121;
          }
          p[i] = (char) (p[i] ^ x);
        }
        return new String(p).intern();
      }

      /* (non-Javadoc)
       * @see com.zalsavo.user.ListPreferences#isHiddenColumn(java.lang.String)
       */
      @Override
      public boolean isHiddenColumn(String context) {
        return false;
      }

      /* (non-Javadoc)
       * @see com.zalsavo.user.ListPreferences#setColumnsToHide(java.util.Collection)
       */
      @Override
      public void setColumnsToHide(Collection<String> columnsToHide) {
        log
            .warn(setterWarning);
        assert false;
      }

      /* (non-Javadoc)
       * @see com.zalsavo.user.ListPreferences#getSortedColumn()
       */
      @Override
      public String getSortedColumn() {
        return null;
      }

      /* (non-Javadoc)
       * @see com.zalsavo.user.ListPreferences#setSortedColumn(java.lang.String)
       */
      @Override
      public void setSortedColumn(String sortedColumn) {
        log
            .warn(setterWarning);
        assert false;
      }

      /* (non-Javadoc)
       * @see com.zalsavo.user.ListPreferences#getSortedColumnAscending()
       */
      @Override
      public boolean getSortedColumnAscending() {
        return false;
      }

      /* (non-Javadoc)
       * @see com.zalsavo.user.ListPreferences#setSortedColumnAscending(boolean)
       */
      @Override
      public void setSortedColumnAscending(boolean ascending) {
        log
            .warn(setterWarning);
        assert false;
      }

    };
  }
  static {
    JAXBContext context = null;
    try {
      context = JAXBContext.newInstance(new Class[] {ResultsModel.class, ResultsHeader.class, NameValuePair.class,
          ResultsRow.class, ResultsColumn.class, CellValue.class});
    } catch (JAXBException ex) {
      log.error(xorString(xorChars("")),
          ex);
    }
    jaxbContext = context;
  }

  
  public static int disabledFlag;


  private static final String pdfContentType;

  /**
   * Writes the given search results as XML to the given response
   * 
   * @param response The HttpServletResponse to write the XML to
   * @param search The Search whose results are written
   * @param results The SqlSearchResults which contain the returned records
   * @param session The ClientSession within which this operation is being performed
   * @param requestAttributes The request parameters added as request attributes
   * @param submittedParameters The further request parameters added to the model
   * @param disclaimer The disclaimer text for this report
   * @param headerText Text printed before the marshalled XML, or null/empty for none
   * @throws JAXBException If marshalling fails
   * @throws IOException If writing to the response fails
   */
  public static void writeXmlSearchResults(final HttpServletResponse response, final Search search,
    final SqlSearchResults results, final ClientSession session, final RequestParameterList requestAttributes,
    final RequestParameterList submittedParameters, final String disclaimer, final String headerText)
    throws JAXBException, IOException {
    checkContextInitialized();
    final ResultsModel model = buildSearchModel(search, results, session, requestAttributes, submittedParameters,
        disclaimer, false, readOnlyListPreferences);
    writeXmlModel(response, model, headerText);
  }

  /**
   * Writes the given WorkList as XML to the given response
   * 
   * @param response The HttpServletResponse to write the XML to
   * @param workList The WorkList to write
   * @param session The ClientSession within which this operation is being performed
   * @param disclaimer The disclaimer text for this report
   * @throws JAXBException If marshalling fails
   * @throws IOException If writing to the response fails
   */
  public static void writeXmlWorklist(final HttpServletResponse response, final WorkList workList,
      final ClientSession session, final String disclaimer)
      throws JAXBException, IOException {
    checkContextInitialized();
    final ResultsModel model = buildWorkListModel(workList, session, disclaimer, false, readOnlyListPreferences,
        workList.getWorkListType().getContextView().getWorkListPrintOptions());
    writeXmlModel(response, model, null);
  }

  /**
   * Actually produce XML
   * 
   * @param response The HttpServletResponse to which to output
   * @param model The ResultsModel from which to marshal XML
   * @param headerText Text printed before the marshalled XML, or null/empty for none
   * @throws JAXBException
   * @throws PropertyException
   * @throws IOException
   */
  private static void writeXmlModel(final HttpServletResponse response, final ResultsModel model,
      final String headerText)
      throws JAXBException, PropertyException, IOException {
    Marshaller marshaller = jaxbContext.createMarshaller();
    marshaller.setProperty(SqlSearchXMLResultsFormatter.strings[12],
        Boolean.TRUE);
    response.setContentType(SqlSearchXMLResultsFormatter.xmlContentType);
    final ServletOutputStream out = response.getOutputStream();
    out.println(SqlSearchXMLResultsFormatter.strings[11]);
    if (SqlSearchXMLResultsFormatter.disabledFlag == 0)
    {
      if (StringUtil.isValued(headerText)) {
        out
            .println(SqlSearchXMLResultsFormatter.strings[14] + headerText
                + SqlSearchXMLResultsFormatter.strings[13]);
      }
      marshaller.marshal(model, out);
    }
  }

  /**
   * Writes the given search results as PDF to the given response
   * 
   * @param response The HttpServletResponse to write the PDF to
   * @param search The Search whose results are written
   * @param results The SqlSearchResults which contain the returned records
   * @param session The ClientSession within which this operation is being performed
   * @param requestAttributes The request parameters added as request attributes
   * @param submittedParameters The further request parameters added to the model
   * @param disclaimer The disclaimer text for this report
   * @throws XMLException If an XML Transform error occurs
   * @throws JAXBException 
   * @throws IOException 
   */
  public static void writePdfSearchResults(final HttpServletResponse response, final Search search,
    final SqlSearchResults results, final ClientSession session, final RequestParameterList requestAttributes,
    final RequestParameterList submittedParameters, final String disclaimer) throws JAXBException, XMLException,
      IOException {
    checkContextInitialized();
    final ResultsModel model = buildSearchModel(search, results, session, requestAttributes, submittedParameters,
        disclaimer, true, session.getLoggedInUserSession().getLoggedInUser().getListPreferences(search));
    writePdf(response, model, search.getSearchResults().getPDFSearchResults()
        .getFormattingObjectStylesheetUrl());
  }

  /**
   * Writes the given worklist as PDF to the given response
   * 
   * @param response The HttpServletResponse to write the PDF to
   * @param workList The WorkList to write
   * @param session The ClientSession within which this operation is being performed
   * @param disclaimer The disclaimer text for this report
   * @throws XMLException If an XML Transform error occurs
   * @throws IllegalStateException If printing is not enabled for the worklist
   */
  public static void writePdfWorklist(final HttpServletResponse response, final WorkList workList,
      final ClientSession session, final String disclaimer)
      throws JAXBException, XMLException, IOException {
    checkContextInitialized();
    final WorkListPrintOptions options = workList.getWorkListType().getContextView().getWorkListPrintOptions();
    final boolean printingEnabled = options.isPrintingEnabled();
    if (printingEnabled)
    {
      writePdf(
          response,
          buildWorkListModel(workList, session, disclaimer, true, workList.getUser().getListPreferences(workList),
              options),
          options.getFoStyleSheet());
      if (SqlSearchXMLResultsFormatter.disabledFlag == 0)
      {
        return;
      }
    }
    throw new IllegalStateException(
        SqlSearchXMLResultsFormatter.strings[0]);
  }

  /**
   * Actually writes the given ResultsModel to a PDF using the specified stylesheet
   * 
   * @param response The HttpServletResponse to write the PDF to
   * @param model The ResultsModel from which to generate a PDF
   * @param stylesheet The stylesheet for PDF output, or null/empty for default
   * @throws JAXBException
   * @throws XMLException
   * @throws IOException
   */
  private static void writePdf(final HttpServletResponse response, final ResultsModel model, final String stylesheet)
      throws JAXBException, XMLException, IOException {
    int disabled =
      SqlSearchXMLResultsFormatter.disabledFlag;
    final JAXBSource modelSource = new JAXBSource(jaxbContext, model);
    StreamSource source = null;
    // without a valued stylesheet the default template is loaded below
    if ((disabled != 0)
        || (StringUtil.isValued(stylesheet)))
    {
      final InputStream stylesheetStream = model.getClass().getResourceAsStream(
          stylesheet);
      if (stylesheetStream != null)
      {
        source = new StreamSource(stylesheetStream);
      } else
      {
        try
        {
          final URLConnection connection = new URL(stylesheet)
              .openConnection();
          if (disabled != 0)
          {
            source = null;
          } else if ((connection instanceof HttpURLConnection)
              && (((HttpURLConnection) connection).getResponseCode() == HttpServletResponse.SC_OK))
          {
            ((HttpURLConnection) connection).disconnect();
            source = new StreamSource(stylesheet);
          } else
          {
            SqlSearchXMLResultsFormatter.log
                .warn(SqlSearchXMLResultsFormatter.strings[5]
                    + stylesheet + SqlSearchXMLResultsFormatter.strings[8]
                    + SqlSearchXMLResultsFormatter.defaultFoTemplate
                    + SqlSearchXMLResultsFormatter.strings[10]);
          }
        } catch (final MalformedURLException mu)
        {
          SqlSearchXMLResultsFormatter.log.warn(SqlSearchXMLResultsFormatter.strings[7] + stylesheet
              + SqlSearchXMLResultsFormatter.strings[4] + SqlSearchXMLResultsFormatter.defaultFoTemplate
              + SqlSearchXMLResultsFormatter.strings[10]);
        } catch (final IOException ioe)
        {
          SqlSearchXMLResultsFormatter.log
              .warn(SqlSearchXMLResultsFormatter.strings[5] + stylesheet
                  + SqlSearchXMLResultsFormatter.strings[8] + SqlSearchXMLResultsFormatter.defaultFoTemplate
                  + SqlSearchXMLResultsFormatter.strings[10]);
        }
      }
    }
    if (source == null)
    {
      final InputStream templateStream = model.getClass().getResourceAsStream(
          SqlSearchXMLResultsFormatter.defaultFoTemplate);
      if (templateStream == null)
      {
        throw new IllegalStateException(SqlSearchXMLResultsFormatter.strings[6]);
      }
      source = new StreamSource(templateStream);
    }
    response.setHeader(SqlSearchXMLResultsFormatter.strings[2],
        SqlSearchXMLResultsFormatter.strings[3] + model.getName() + SqlSearchXMLResultsFormatter.strings[9]);
    response.setContentType(SqlSearchXMLResultsFormatter.pdfContentType);
    XMLUtil.renderPDF(XMLUtil.transform(modelSource, source), response.getOutputStream());
  }

  /**
   * Ensures this class is in a state in which the functional methods can be invoked
   * @throws IllegalStateException If the JAXB context could not be created
   */
  private static void checkContextInitialized() {
    if (SqlSearchXMLResultsFormatter.jaxbContext == null)
    {
      throw new IllegalStateException(SqlSearchXMLResultsFormatter.strings[1]);
    }
  }

  /**
   * Sets up the extracted search results into the JAXB model
   * 
   * @param search The Search whose results should be built
   * @param results The SqlSearchResults which contain the returned records
   * @param session The ClientSession within which this operation is being performed
   * @param requestAttributes The request parameters added as request attributes
   * @param submittedParameters The further request parameters added to the model
   * @param disclaimer The disclaimer text for this report
   * @param pdf Whether this search is being exported to PDF
   * @param preferences The list preferences passed to the model
   * @return A ResultsModel containing built results for this search
   */
  private static ResultsModel buildSearchModel(final Search search, final SqlSearchResults results,
    final ClientSession session, final RequestParameterList requestAttributes,
    final RequestParameterList submittedParameters, final String disclaimer, final boolean pdf,
    final ListPreferences preferences) {
    int disabled =
      SqlSearchXMLResultsFormatter.disabledFlag;
    final Locale locale = session.getSessionLocale();
    final Translator translator = new Translator(locale);
    final ResultsModel model = new ResultsModel(search, translator);
    if (disabled != 0)
    {
      model.getPdfSection().translate(translator);
    } else
    {
      model.addUserDetails(session.getLoggedInUserSession()
          .getLoggedInUser(), translator, locale);
      if (pdf)
      {
        model.getPdfSection().translate(translator);
      }
    }
    final ContextViewEntryPoint entryPoint = search.getSearchResults()
        .getDefaultContextViewEntryPoint();
    if (disabled == 0)
    {
      if (entryPoint != null)
      {
        final boolean accessible = entryPoint.getEntryPoint().getAccessController().isAccessible(session);
        if (accessible)
        {
          model.setDefaultApplication(entryPoint.getEntryPoint().getApplication().getName());
          model.setDefaultEntryPoint(entryPoint.getEntryPoint().getName());
        }
      }
      model.addRequestAttributes(requestAttributes);
      model.addRequestParameters(submittedParameters);
      model.setContext(session.getLoggedInUserSession().getContextState()
          .getContext());
      model.addSearchResults(results, pdf, preferences, translator);
      model.setPdfExport(pdf);
    }
    if (results.isDisplayDisclaimer())
    {
      model.setDisclaimer(disclaimer);
    }
    return model;
  }

  /**
   * Sets up the extracted WorkList into the JAXB model
   * 
   * @param workList The WorkList whose results should be built
   * @param session The ClientSession within which this operation is being performed
   * @param disclaimer The disclaimer text for this report
   * @param pdf Whether this worklist is being exported to PDF
   * @param preferences The list preferences passed to the model
   * @param options The print options deciding whether the disclaimer is output
   * @return A ResultsModel containing built results for this worklist
   */
  private static ResultsModel buildWorkListModel(final WorkList workList, final ClientSession session,
    final String disclaimer, final boolean pdf, final ListPreferences preferences,
    final WorkListPrintOptions options) {
    int disabled =
      SqlSearchXMLResultsFormatter.disabledFlag;
    final Locale locale = session.getSessionLocale();
    final Translator translator = new Translator(locale);
    final ResultsModel model = new ResultsModel(workList, translator);
    model.addUserDetails(session.getLoggedInUserSession()
        .getLoggedInUser(), translator, locale);
    boolean outputDisclaimer = pdf;
    if (disabled == 0)
    {
      if (pdf)
      {
        model.getPdfSection().translate(translator);
      }
      model.setContext(session.getLoggedInUserSession().getContextState()
          .getContext());
      model.addWorkListResults(workList, session, pdf, preferences, translator);
      model.setPdfExport(pdf);
      outputDisclaimer = options.getOutputDisclaimer();
    }
    if (outputDisclaimer)
    {
      model.setDisclaimer(disclaimer);
    }
    return model;
  }

  private static char[] xorChars(final String p) {
    final char[] rv = p.toCharArray();
    // single characters get an extra xor
    if (rv.length == 1)
    {
      rv[0] = (char) (rv[0] ^ 108);
    }
    return rv;
  }

  private static String xorString(final char[] p) {
    final StringBuilder rv = new StringBuilder(p.length);
    final int len = p.length;
    for (int i = 0; i < len; i++)
    {
      int x;
      switch (i % 5)
      {
      case 1:
        x = 91;
        break;
      case 2:
        x = 82;
        break;
      case 3:
        x = 92;
        break;
      case 4:
        x = 108;
        break;
      default:
        x = 28;
      }
      rv.append((char) (p[i] ^ (char) x));
    }
    return rv.toString().intern();
  }

}
