package unnamed;

import android.org.apache.commons.logging.Log;
import android.org.apache.commons.logging.LogFactory;

import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;

import microsoft.exchange.webservices.data.core.enumeration.misc.DateTimePrecision;
import microsoft.exchange.webservices.data.core.enumeration.property.WellKnownFolderName;
import microsoft.exchange.webservices.data.core.enumeration.search.ResolveNameSearchLocation;
import microsoft.exchange.webservices.data.core.enumeration.service.error.ServiceErrorHandling;

/**
 * Represents a client proxy for interacting with Exchange Web Services
 */
public final class ExchangeServiceClient extends ServiceClientBase {

    public static final Log LOG = LogFactory.getLog(ExchangeServiceClient.class );

    public URI serviceUrl;

    /**
     * Specifies the date and time precision used when converting DateTime object to their string
     * representation.
     */
    public DateTimePrecision dateTimePrecision;

    public ExchangeServiceClient() {
        this.dateTimePrecision = DateTimePrecision.Default;
    }

    /**
     * Leaves dateTimePrecision null, unlike the no-argument constructor, which sets Default.
     */
    public ExchangeServiceClient(int unused) {
    }

    /**
     * Converts a user-supplied URI to the corresponding service endpoint URI.
     *
     * @param url The user-supplied URI.
     * @return URL as service endpoint.
     */
    public final URI toServiceUri(URI url) throws Exception {
        // Without a request factory the URI is returned unchanged; otherwise everything from the
        // first /wssecurity onward is cut off.
        if (webRequestFactory != null) {
            URI serviceUrl = url;

            String urlString = serviceUrl.toString();

            // For example, path /EWS/Exchange.asmx/wssecurity becomes /EWS/Exchange.asmx, and any
            // query after the marker is dropped too. Rebuilding the URI can throw
            // URISyntaxException.
            int index = urlString.indexOf("/wssecurity");

            if (index != -1) {
                urlString = urlString.substring(0, index);
            }

            serviceUrl = new URI(urlString);

            return serviceUrl;
        } else {
            return url;
        }
    }

    /**
     * Finds the folders below the given folder that match the query string.
     *
     * @param parentFolderId The folder to search
     * @param queryString     A query string to match
     * @param view            The set of properties to return
     * @return The folders that match the query string
     */
    public final FolderSearchResults<ExchangeFolder> findFolders(WellKnownFolderName parentFolderId,
                                           String queryString,
                                           FolderQueryView view
                                         ) throws Exception {
        // The well-known folder name is wrapped as the only parent folder id, so the list below
        // always holds exactly one element.
        FolderId wrappedParentFolderId = new FolderId(0);
        wrappedParentFolderId.folderName = parentFolderId;
        Validate.validateParamAllowNull(queryString, "queryString");
        ArrayList parentFolderIds = new ArrayList<>();
        parentFolderIds.add(wrappedParentFolderId);
        // This error handling is passed to the request created below.
        ServiceErrorHandling errorHandling = ServiceErrorHandling.ThrowOnError;
        Iterator iterator = parentFolderIds.iterator();
        Validate.validateParam(iterator, "parentFolderIds");
        int count = 0;
        while (iterator.hasNext()) {
            Object item = iterator.next();
            try {
                // count is both the position reported on failure and the number of elements
                // checked, so a bad first element is reported at position 0.
                Validate.validateParam(item, String.format("collection[%d],", Integer.valueOf(count)));
                count++;
            } catch (Exception e) {
                throw new IllegalArgumentException(String.format("The element at position %d is invalid",
                        Integer.valueOf(count)), e);
            }
        }
        if (count == 0) {
            throw new IllegalArgumentException("The collection \"parentFolderIds\" is empty.");
        }
        Validate.validateParam(view, "view");
        // groupBy and searchFilter are checked as null, and queryString may be null.
        Validate.validateParamAllowNull(null, "groupBy");
        Validate.validateParamAllowNull(queryString, "queryString");
        Validate.validateParamAllowNull(null, "searchFilter");

        FolderSearchRequest request = new FolderSearchRequest<>(this, errorHandling);
        // Each id is wrapped in a FolderIdHolder; a null id fails Validate.ensure before it is
        // added.
        FolderIdList wrappers = request.parentFolderIds = new FolderIdList();
        for (FolderId folderId : (ArrayList<FolderId>) parentFolderIds) {
            ArrayList items = wrappers.items;
            FolderIdHolder holder = new FolderIdHolder();
            Validate.ensure("FolderIdWrapper.ctor", "folderId is null", folderId != null);
            holder.folderId = folderId;
            items.add(holder);
        }
        request.queryString = queryString;
        request.view = view;

        // Only the first response of the batch is read.
        return ((FolderSearchResponse) request.execute().first()).results;
    }

    /**
     * Resolves an ambiguous name to a collection of matching Exchange recipients.
     *
     * @param nameToResolve The name to resolve
     * @param searchScope The location to search for names
     * @return A collection of ResolveNameResults containing the results of the operation
     */
    public final NameResolutionResults resolveNames(String nameToResolve,
                             ResolveNameSearchLocation searchScope)
            throws Exception {
        // A null nameToResolve is rejected before any request is built.
        Validate.validateParam(nameToResolve, "nameToResolve");

        NameResolutionRequest request = new NameResolutionRequest(
                                this, ServiceErrorHandling.ThrowOnError);

        // Sends an empty parent folder list rather than leaving it null, and always asks for full
        // contact data.
        request.parentFolderIds = new FolderIdList();
        request.nameToResolve = nameToResolve;
        request.returnFullContactData = true;
        request.searchLocation = searchScope;

        return ((NameResolutionResponse) request.execute().first()).resolutions;
    }
}
