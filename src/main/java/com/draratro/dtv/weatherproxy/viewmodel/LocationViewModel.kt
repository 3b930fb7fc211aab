/*
 * Browses location lists as a tree, one level at a time. Each level is fetched from the web client
 * and kept as a child node, so returning to it later needs no new fetch. start loads the root
 * list, select goes down into a city's list (reusing a cached child or fetching one), and back
 * climbs to the parent. Every change is published through LiveData for the list, the selected
 * index, the progress bar and the error text. Calling start first sets up the client and
 * repository that getLocations relies on.
 */
package com.draratro.dtv.weatherproxy.viewmodel

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.draratro.dtv.weatherproxy.model.City
import com.draratro.dtv.weatherproxy.model.Location
import com.draratro.dtv.weatherproxy.model.LocationNode
import com.draratro.dtv.weatherproxy.model.Locations
import com.draratro.dtv.weatherproxy.model.RepositoryInterface
import com.draratro.dtv.weatherproxy.model.WeatherProxyRepository
import com.draratro.dtv.weatherproxy.net.WebApiClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocationViewModel : ViewModel() {

    companion object {
        /**
         * Shown with next = false to blank the list while a child level loads; currentNode is left
         * unchanged until the fetch returns.
         */
        private val EMPTY_LOCATIONS = Locations(next = false)

        /**
         * Both delays are in milliseconds: the progress bar appears only after 1500 ms of loading,
         * and once shown it stays for at least 1000 ms.
         */
        private const val PROGRESS_DISPLAY_WAIT_TIME = 1500L
        private const val MIN_PROGRESS_DISPLAY_TIME = 1000L
    }

    private lateinit var apiClient: WebApiClient
    private lateinit var repository: RepositoryInterface

    /**
     * Root of the cached tree, which keeps every fetched level reachable while only currentNode
     * moves.
     */
    private var rootNode : LocationNode? = null
    private var currentNode : LocationNode? = null

    private var getLocationsJob: Job? = null
    private var showProgressBarJob: Job? = null

    private val _currentLocations = MutableLiveData<Locations>()
    private val _selectedPosition = MutableLiveData<Int>()
    private val _isProgressBarVisible = MutableLiveData<Boolean>()
    private val _isErrorDescriptionVisible = MutableLiveData<Boolean>()

    val currentLocations: LiveData<Locations>
        get() {
            return _currentLocations
        }
    val selectedPosition: LiveData<Int>
        get() {
            return _selectedPosition
        }
    val isProgressBarVisible: LiveData<Boolean>
        get() {
            return _isProgressBarVisible
        }
    val isErrorDescriptionVisible: LiveData<Boolean>
        get() {
            return _isErrorDescriptionVisible
        }

    fun start(context: Context) {
        apiClient = WebApiClient(context)
        repository = WeatherProxyRepository.get(context)

        viewModelScope.launch {
            val locations = getLocations(null)
            if (locations != null) {
                _isProgressBarVisible.value = false

                rootNode = LocationNode(locations, null, null)
                currentNode = rootNode

                _currentLocations.value = currentNode?.locations
                _selectedPosition.value = 0
            } else {
                showErrorDescription(true)
            }
        }
    }

    fun select(city: City): Boolean {
        // Returns true without changes when the current list has no deeper level, or when nothing
        // has been loaded yet.
        if (currentNode?.locations?.next != true) {
            return true
        }

        val node = findNode(city)
        if (node != null) {
            currentNode = node
            _currentLocations.value = currentNode?.locations
            _selectedPosition.value = 0
        } else {
            _currentLocations.value = EMPTY_LOCATIONS

            viewModelScope.launch {
                val locations = getLocations(city.id)
                if (locations != null) {
                    _isProgressBarVisible.value = false

                    // The new node records its parent node and the city that led to it, which
                    // findNode and back later read.
                    val newNode = LocationNode(locations, currentNode, city)
                    currentNode?.children?.add(newNode)
                    currentNode = newNode

                    _currentLocations.value = currentNode?.locations
                    _selectedPosition.value = 0
                } else {
                    showErrorDescription(true)
                }
            }
        }

        // False means this view model handles the navigation itself, either at once from the cache
        // or asynchronously.
        return false
    }

    fun back(): Boolean {
        var selectedPosition = 0
        var result = true

        val parentNode = currentNode?.parentNode
        if (parentNode != null) {
            val city = currentNode?.parent
            if (city != null) {
                // indexOf uses City equality and gives -1 if the city is not in the parent list.
                selectedPosition = parentNode.locations!!.list!!.indexOf(city)
            }
            currentNode = parentNode

            _currentLocations.value = currentNode?.locations
            _selectedPosition.value = selectedPosition
        } else {
            // False at the root, or before start has loaded anything.
            result = false
        }

        return result
    }

    override fun onCleared() {
        super.onCleared()
        // Both jobs run in their own CoroutineScopes rather than viewModelScope, so they are
        // cancelled here by hand.
        getLocationsJob?.cancel()
        showProgressBarJob?.cancel()

        getLocationsJob = null
        showProgressBarJob = null
    }

    private suspend fun getLocations(id: String?): Locations? = withContext(Dispatchers.Default) {
        var displayTime = 0L
        var locations: Locations? = null
        // A stored location is used first; the web client is asked only when the repository has
        // none.
        val location: Location? = repository.location ?: apiClient.getLocation()

        getLocationsJob = CoroutineScope(Dispatchers.Default).launch {
            if (location != null) {
                locations = apiClient.getLocations(location.country, id)
            }
        }
        // Show the progress bar only if loading takes longer than the wait time
        showProgressBarJob = CoroutineScope(Dispatchers.Main).launch {
            delay(PROGRESS_DISPLAY_WAIT_TIME)
            if (locations == null) {
                displayTime = System.currentTimeMillis()
                _isProgressBarVisible.value = true
            }
        }

        getLocationsJob?.join()
        // Once shown, keep the progress bar visible for a minimum time
        val time = System.currentTimeMillis() - displayTime
        if (time < MIN_PROGRESS_DISPLAY_TIME) {
            delay(MIN_PROGRESS_DISPLAY_TIME - time)
        }
        // Stops a pending show, so a fast result never brings the bar up afterwards.
        showProgressBarJob?.cancel()

        return@withContext locations
    }

    private fun findNode(city: City): LocationNode? {
        // Only direct children of the current node are searched.
        val result = currentNode?.children?.firstOrNull { it.parent == city }
        if (result != null) {
            return result
        }

        return null
    }

    private fun showErrorDescription(showDescription: Boolean) {
        if (!showDescription) {
            _isErrorDescriptionVisible.value = false
        } else {
            // The progress bar is hidden so it does not stay on screen alongside the error text.
            _isProgressBarVisible.value = false
            _isErrorDescriptionVisible.value = true
        }
    }
}
