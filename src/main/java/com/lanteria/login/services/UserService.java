/*
 * Keeps the current user and selected group for the session, and rebuilds the user and group
 * components scoped to them. loadUser joins a user restored from the JSON cache with one fetched
 * from the user API. Each of these users gets a user component, and when it has a group,
 * selectGroup saves that group to the session, rebuilds the group component and posts a
 * GroupSelectedEvent. Only a fetched user is also written to the session, matched against the
 * session's organization and written back to the cache. UserValidationMapper then fails the stream
 * for any user without groups.
 */
package com.lanteria.login.services;

import android.util.Log;

import com.google.gson.Gson;
import com.lanteria.login.dagger.components.GroupComponent;
import com.lanteria.login.dagger.components.UserComponent;
import com.lanteria.login.interfaces.apis.UserApiInterface;
import com.lanteria.login.models.network.AcceptTosResponse;
import com.lanteria.login.models.network.Group;
import com.lanteria.login.models.network.GroupSettings;
import com.lanteria.login.models.network.Organization;
import com.lanteria.login.models.network.TosResponse;
import com.lanteria.login.models.network.User;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.pubsub.events.GroupSelectedEvent;
import com.lanteria.login.services.exceptions.NoWorkspaceException;
import com.lanteria.login.utils.DisposableManager;

import io.reactivex.Observable;
import io.reactivex.observables.ConnectableObservable;

import java.util.List;

import javax.inject.Inject;

public class UserService {
    private static final String TAG = UserService.class.getSimpleName();

    private ErrorReportingService errorReporter;
    private EventBus eventBus;
    private UserApiInterface userApi;
    private com.bottlerocketstudios.vault.SharedPreferenceVault cache;
    private Gson gson;
    /**
     * Null until a cached or fetched user is loaded. findSelectedGroup, selectGroup and getGroups
     * dereference it, so they may only run after a user is loaded; hasUser reports whether one has
     * been.
     */
    private User user = null;
    private final UserComponent.Builder userComponentBuilder;
    private DisposableManager disposables = new DisposableManager();

    private UserLoginSession session;
    private UserComponent userComponent;
    private GroupComponent groupComponent;
    /**
     * Set only by selectGroup and read by buildGroupComponent, so it must be assigned before the
     * group component is built.
     */
    private Group selectedGroup;

    @Inject
    public UserService(UserApiInterface userApi, UserLoginSession session,
                       ErrorReportingService errorReporting, EventBus eventBus,
                       com.bottlerocketstudios.vault.SharedPreferenceVault cache,
                       UserComponent.Builder userComponentBuilder,
                       Gson gson) {
        this.errorReporter = errorReporting;
        this.eventBus = eventBus;
        this.userApi = userApi;
        this.session = session;
        this.userApi = userApi;
        this.cache = cache;
        this.userComponentBuilder = userComponentBuilder;
        this.gson = gson;
    }

    /**
     * Makes sure the user has at least one group before emitting it.
     * Otherwise the problem is reported and a NoWorkspaceException is thrown.
     */
    private User requireWorkspace(User user) throws NoWorkspaceException {
        // Any non-empty group list passes. An empty one is recorded with the error reporter before
        // it is thrown, so a rejected user is reported once for each validation.
        List<Group> groups = user.getGroups();

        if (groups.size() > 0) {
            return user;
        } else {
            NoWorkspaceException e = new NoWorkspaceException("There are no groups associated with this user: " + user.getId());
            errorReporter.recordError(e);
            throw e;
        }
    }

    private void onUserLoaded(User user) throws Exception {
        // The field is set first because buildUserComponent and findSelectedGroup both read
        // this.user rather than the argument.
        this.user = user;
        buildUserComponent();

        // A user with no groups yields null here, and then nothing is saved to the session or
        // cache; the validation step later fails such a user.
        Group selectedGroup = findSelectedGroup();
        if (selectedGroup != null) {
            session.saveUser(user, selectedGroup.getId());
            selectGroup(selectedGroup);
            // Runs after the session writes above, because it matches organizations against the
            // org id the session then holds.
            applyOrganizationSession(user);
            saveUserCache(user);
        }
    }

    private void applyGroupSettings(GroupSettings groupSettings) throws Exception {
        session.setMdmEnabled(groupSettings.getMdmEnforced());
    }

    private void saveUserCache(User user) {
        // Stored as one JSON string under the key that getCachedUser reads back with this same
        // Gson instance.
        String userJson = gson.toJson(user);
        cache.edit().putString("user_cache", userJson).apply();
    }

    private void applyOrganizationSession(User user) {
        for (Organization org : user.getOrganizations()) {
            // A user whose organizations include none with the session's org id leaves the stored
            // org name and logo as they were.
            if (org.getId() == getOrganizationId()) {
                session.saveOrg(org.getId(), org.getName());
                session.setGroupLogo(org.getLogo());
            }
        }
    }

    private void reportError(Throwable throwable) throws Exception {
        errorReporter.recordError(throwable);
    }

    protected Observable<User> getCachedUser() {
        // A missing key and a null value both fall through to the empty result below.
        if (cache.contains("user_cache")) {
            String userJson = cache.getString("user_cache", null);
            if (userJson != null) {
                // This replaces any user already held, and the component and group selection below
                // are rebuilt from it, but nothing is written back to the session or cache.
                user = gson.fromJson(userJson, User.class);
                errorReporter.log(TAG + " getCachedUser() success");
                buildUserComponent();

                Group selectedGroup = findSelectedGroup();
                if (selectedGroup != null) {
                    selectGroup(selectedGroup);
                }
                errorReporter.log(TAG + " returning cached user with userId:" + user.getId());
                return Observable.just(user);
            }
        }
        errorReporter.log(TAG + " cached user not found, returning empty");
        // Returning empty rather than an error lets concat in loadUser move straight on to the
        // network fetch.
        return Observable.empty();
    }

    /**
     * Get a user. This emits the cached user, if any, followed by a freshly fetched user.
     * Each emitted user is checked to have at least one group.
     *
     * @return Observable
     */
    public Observable<User> loadUser() {
        // Load cache first if available
        errorReporter.log(TAG + " loadUser");
        // Both arguments are evaluated as soon as loadUser is called. The cache is read,
        // components are built and a group is selected right away, and fetchUser registers its
        // onUserLoaded subscriber now. The fetch is connected only when concat subscribes to it,
        // after the cached source completes.
        return Observable.concat(getCachedUser(), fetchUser())
                .map(new UserValidationMapper(this));
    }

    /**
     * The group component is rebuilt on every selection, once a user component exists.
     */
    public void selectGroup(Group group) {
        // Must be set before buildGroupComponent, which reads the field instead of the argument.
        this.selectedGroup = group;
        session.saveGroup(selectedGroup);
        buildGroupComponent();
        // The org id comes from findSelectedGroup, which looks the group up again from the
        // session's group id and the loaded user, not from the group passed in.
        eventBus.post(new GroupSelectedEvent(findSelectedGroup().getOrgId()));
        Log.i(TAG, String.format("Selected group: %s %s", group.getName(), group.getId()));
    }

    public Observable<AcceptTosResponse> fetchAcceptTos() {
        return userApi.acceptTos(session.getOrgId());
    }

    protected void buildGroupComponent() {
        // Skipped until a user component exists; rebuilt for each selected group.
        if (userComponent != null) {
            errorReporter.log(TAG + " building Group component");
            // Each call replaces the previous group component, built for the group now held in
            // selectedGroup.
            groupComponent = userComponent.build()
                    .setGroup(selectedGroup)
                    .build();
        }
    }

    protected void buildUserComponent() {
        // Rebuilt for each loaded user, so later users replace the earlier one.
        errorReporter.log(TAG + " building User component");
        // The same injected builder is reused, so each call passes the current user field and
        // replaces the previous user component.
        userComponent = userComponentBuilder
                .setUser(user)
                .build();
    }

    public Observable<GroupSettings> fetchGroupSettings() {
        errorReporter.log(TAG + " fetchGroupSettings()");
        // publish shares one request between the internal subscriber below and the caller, and
        // autoConnect starts it when the caller subscribes. applyGroupSettings then stores the MDM
        // flag, while an error goes to the error reporter and also to the caller.
        ConnectableObservable<GroupSettings> groupSettings = userApi
                .getGroupSettings(session.getOrgId(), session.getGroupId())
                .publish();
        groupSettings.subscribe(
                (GroupSettings gs) -> applyGroupSettings(gs),
                (Throwable throwable) -> reportError(throwable));
        return groupSettings.autoConnect();
    }

    public Observable<TosResponse> fetchTos() {
        return userApi.getTos(session.getOrgId());
    }

    /**
     * Fetch a fresh user from the user API.
     */
    public Observable<User> fetchUser() {
        // Uses the same shared-request pattern: onUserLoaded handles each fetched user, and an
        // error is recorded and still reaches the caller.
        ConnectableObservable<User> user = userApi.getCurrentUser().publish();
        user.subscribe(
                (User u) -> onUserLoaded(u),
                errorReporter::recordError);
        return user.autoConnect();
    }

    public int getGroupId() {
        return session.getGroupId();
    }

    public String getGroupName() {
        return session.getGroupName();
    }

    public int getOrganizationId() {
        return session.getOrgId();
    }

    public String getUserEmail() {
        return session.getUserEmail();
    }

    public Group findSelectedGroup() {
        List<Group> groups = user.getGroups();
        // -1 means no stored group. For example, stored id 7 with groups [3, 7] returns group 7,
        // stored id 9 or -1 returns group 3, and an empty list returns null.
        int selectedGroup = session.getGroupId();

        if (selectedGroup != -1) {
            for (Group group : groups) {
                if (group.getId() == selectedGroup) {
                    return group;
                }
            }
        }

        if (groups.size() > 0) {
            return user.getGroups().get(0);
        }

        return null;
    }

    public int getCurrentGroupId() {
        return session.getGroupId();
    }

    public List<Group> getGroups() {
        // Reads getLocalGroups, not the getGroups list that validation and findSelectedGroup use.
        return this.user.getLocalGroups();
    }

    public int getCurrentOrgId() {
        return session.getOrgId();
    }

    public String getGroupLogo() {
        return session.getGroupLogo();
    }

    public String getOrgName() {
        return session.getOrgName();
    }

    public Group getSelectedGroup() {
        return this.selectedGroup;
    }

    public String getUserName() {
        return session.getUserName();
    }

    public boolean hasUser() {
        return this.user != null;
    }

    /**
     * Returns the same user or rethrows the NoWorkspaceException unchecked, so
     * UserValidationMapper can fail the stream without declaring a checked exception.
     */
    public User validateUser(User user) {
        try {
            requireWorkspace(user);
            return user;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable without wrapping it or declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
