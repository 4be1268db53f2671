/*
 * Builds and holds the app's object graph with Dagger. EngageAppComponentBuilder takes the
 * Application and an optional GsonModule, and the private constructor fills one Provider field per
 * shared object. Most fields wrap their factory in DoubleCheck, so the first get() creates the
 * object and every later get() returns that same object. Nested builder and impl pairs form child
 * components for the login screens, the signed-in user, the selected group and each screen. They
 * read the enclosing instance's provider fields, so every child of one root shares its network
 * stack, session and services. Objects are built only when a getter or an inject call first asks
 * for them.
 */
package com.lanteria.excelsior.dagger.components;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.inputmethod.InputMethodManager;

import com.google.gson.Gson;
import com.lanteria.excelsior.activities.ActionListActivity;
import com.lanteria.excelsior.activities.ActionListActivity_MembersInjector;
import com.lanteria.excelsior.activities.AddSubscribersActivity;
import com.lanteria.excelsior.activities.AddSubscribersActivity_MembersInjector;
import com.lanteria.excelsior.activities.BiometricAuthActivity;
import com.lanteria.excelsior.activities.BiometricAuthActivity_MembersInjector;
import com.lanteria.excelsior.activities.CampaignDetailsActivity;
import com.lanteria.excelsior.activities.CampaignDetailsActivity_MembersInjector;
import com.lanteria.excelsior.activities.ComposeEmailActivity;
import com.lanteria.excelsior.activities.ComposeEmailActivity_MembersInjector;
import com.lanteria.excelsior.activities.ContactDetailsActivity;
import com.lanteria.excelsior.activities.ContactDetailsActivity_MembersInjector;
import com.lanteria.excelsior.activities.ContactsActivity;
import com.lanteria.excelsior.activities.ContactsActivity_MembersInjector;
import com.lanteria.excelsior.activities.DispatcherActivity;
import com.lanteria.excelsior.activities.DispatcherActivity_MembersInjector;
import com.lanteria.excelsior.activities.EditContactActivity;
import com.lanteria.excelsior.activities.EditContactActivity_MembersInjector;
import com.lanteria.excelsior.activities.EmailPreviewActivity;
import com.lanteria.excelsior.activities.EmailPreviewActivity_MembersInjector;
import com.lanteria.excelsior.activities.FeedbackActivity;
import com.lanteria.excelsior.activities.FeedbackActivity_MembersInjector;
import com.lanteria.excelsior.activities.FollowUpActivity;
import com.lanteria.excelsior.activities.FollowUpActivity_MembersInjector;
import com.lanteria.excelsior.activities.GroupSelectionActivity;
import com.lanteria.excelsior.activities.GroupSelectionActivity_MembersInjector;
import com.lanteria.excelsior.activities.MailActivity;
import com.lanteria.excelsior.activities.MailActivity_MembersInjector;
import com.lanteria.excelsior.activities.NavDrawerActivity;
import com.lanteria.excelsior.activities.NavDrawerActivity_MembersInjector;
import com.lanteria.excelsior.activities.PreviewPostActivity;
import com.lanteria.excelsior.activities.PreviewPostActivity_MembersInjector;
import com.lanteria.excelsior.activities.PublisherAccountSelectionActivity;
import com.lanteria.excelsior.activities.PublisherActivity;
import com.lanteria.excelsior.activities.PublisherActivity_MembersInjector;
import com.lanteria.excelsior.activities.PublisherTimeActivity;
import com.lanteria.excelsior.activities.PublisherTimeActivity_MembersInjector;
import com.lanteria.excelsior.activities.SettingsActivity;
import com.lanteria.excelsior.activities.SocialActivity;
import com.lanteria.excelsior.activities.SocialActivity_MembersInjector;
import com.lanteria.excelsior.activities.TemplateListActivity;
import com.lanteria.excelsior.activities.TemplateListActivity_MembersInjector;
import com.lanteria.excelsior.activities.WebContactActivity;
import com.lanteria.excelsior.activities.WebContactActivity_MembersInjector;
import com.lanteria.excelsior.activities.WelcomeActivity;
import com.lanteria.excelsior.activities.WelcomeActivity_MembersInjector;
import com.lanteria.excelsior.dagger.components.subcomponents.AppGroupComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.AppLoginComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.AppUserComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.ActionListComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.AddSubscribersComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.BiometricAuthComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.CampaignDetailsComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.ComposeEmailComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.ContactDetailsComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.ContactsComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.DispatcherComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.EditContactComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.EmailPreviewComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.FeedbackComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.FollowUpComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.GroupSelectionComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.MailComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.NavDrawerComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.PreviewPostComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.PublisherAccountSelectionComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.PublisherComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.PublisherTimeComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.SettingsComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.SocialComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.TemplateListComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.WebContactComponent;
import com.lanteria.excelsior.dagger.components.subcomponents.activities.WelcomeComponent;
import com.lanteria.excelsior.dagger.modules.AddSubscribersModule;
import com.lanteria.excelsior.dagger.modules.AddSubscribersModule_ProvidesBusinessSubscribersFragmentFactory;
import com.lanteria.excelsior.dagger.modules.AddSubscribersModule_ProvidesEmailCampaignFactory;
import com.lanteria.excelsior.dagger.modules.AddSubscribersModule_ProvidesLocalSubscribersFragmentFactory;
import com.lanteria.excelsior.dagger.modules.BundleModule;
import com.lanteria.excelsior.dagger.modules.BundleModule_ProvidesIntentFactory;
import com.lanteria.excelsior.dagger.modules.CampaignDetailsModule;
import com.lanteria.excelsior.dagger.modules.CampaignDetailsModule_ProvidesEmailCampaignFactory;
import com.lanteria.excelsior.dagger.modules.ComposeEmailModule;
import com.lanteria.excelsior.dagger.modules.ComposeEmailModule_ProvidesBusinessEmailsFragmentFactory;
import com.lanteria.excelsior.dagger.modules.ComposeEmailModule_ProvidesEmailSignaturesFactory;
import com.lanteria.excelsior.dagger.modules.ComposeEmailModule_ProvidesEmailTemplateFactory;
import com.lanteria.excelsior.dagger.modules.ComposeEmailModule_ProvidesLocalEmailsFragmentFactory;
import com.lanteria.excelsior.dagger.modules.ContactDetailsModule;
import com.lanteria.excelsior.dagger.modules.ContactDetailsModule_ProvidesContactFactory;
import com.lanteria.excelsior.dagger.modules.ContactsModule;
import com.lanteria.excelsior.dagger.modules.ContactsModule_ProvidesBusinessContactsFragmentFactory;
import com.lanteria.excelsior.dagger.modules.ContactsModule_ProvidesContentResolverFactory;
import com.lanteria.excelsior.dagger.modules.ContactsModule_ProvidesLocalContactsFragmentFactory;
import com.lanteria.excelsior.dagger.modules.EditContactModule;
import com.lanteria.excelsior.dagger.modules.EditContactModule_ProvidesContactFactory;
import com.lanteria.excelsior.dagger.modules.EmailPreviewModule;
import com.lanteria.excelsior.dagger.modules.EmailPreviewModule_ProvidesEmailContentFactory;
import com.lanteria.excelsior.dagger.modules.EngageApiModule;
import com.lanteria.excelsior.dagger.modules.EngageApiModule_ProvideAccountsApiInterface$app_releaseFactory;
import com.lanteria.excelsior.dagger.modules.EngageApiModule_ProvideActionListApiInterface$app_releaseFactory;
import com.lanteria.excelsior.dagger.modules.EngageApiModule_ProvideContactsApiInterface$app_releaseFactory;
import com.lanteria.excelsior.dagger.modules.EngageApiModule_ProvideContentApiInterface$app_releaseFactory;
import com.lanteria.excelsior.dagger.modules.EngageApiModule_ProvideFeedbackApiInterface$app_releaseFactory;
import com.lanteria.excelsior.dagger.modules.EngageApiModule_ProvideMailApiInterface$app_releaseFactory;
import com.lanteria.excelsior.dagger.modules.EngageApiModule_ProvideSummarizerApiInterface$app_releaseFactory;
import com.lanteria.excelsior.dagger.modules.FollowUpModule;
import com.lanteria.excelsior.dagger.modules.FollowUpModule_ProvidesFollowUpModuleFactory;
import com.lanteria.excelsior.dagger.modules.GlideComponent;
import com.lanteria.excelsior.dagger.modules.GlideDaggerModule;
import com.lanteria.excelsior.dagger.modules.GsonModule;
import com.lanteria.excelsior.dagger.modules.GsonModule_ProvideGson$app_releaseFactory;
import com.lanteria.excelsior.dagger.modules.HearsayGlideModule;
import com.lanteria.excelsior.dagger.modules.HearsayGlideModule_MembersInjector;
import com.lanteria.excelsior.dagger.modules.PreviewPostModule;
import com.lanteria.excelsior.dagger.modules.PreviewPostModule_ProvidesDateFactory;
import com.lanteria.excelsior.dagger.modules.PreviewPostModule_ProvidesPreviewPostFactory;
import com.lanteria.excelsior.dagger.modules.PreviewPostModule_ProvidesPublisherConfigFactory;
import com.lanteria.excelsior.dagger.modules.PublisherModule;
import com.lanteria.excelsior.dagger.modules.PublisherModule_ProvidesContentFactory;
import com.lanteria.excelsior.dagger.modules.PublisherModule_ProvidesPeakTimesFactory;
import com.lanteria.excelsior.dagger.modules.PublisherModule_ProvidesPublisherConfigFactory;
import com.lanteria.excelsior.dagger.modules.TemplateListModule;
import com.lanteria.excelsior.dagger.modules.TemplateListModule_ProvidesEmailHeaderTemplatesFactory;
import com.lanteria.excelsior.dagger.modules.TemplateListModule_ProvidesEmailSignaturesFactory;
import com.lanteria.excelsior.dagger.modules.TemplateListModule_ProvidesEmailTemplateCategoryFactory;
import com.lanteria.excelsior.dagger.modules.ViewModelFactory;
import com.lanteria.excelsior.dagger.modules.WebContactModule;
import com.lanteria.excelsior.dagger.modules.WebContactModule_ProvidesWebContactModuleFactory;
import com.lanteria.excelsior.datasource.BusinessContactDataSourceFactory;
import com.lanteria.excelsior.datasource.BusinessContactDataSourceFactory_Factory;
import com.lanteria.excelsior.datasource.BusinessContactDatasource;
import com.lanteria.excelsior.datasource.BusinessContactDatasource_Factory;
import com.lanteria.excelsior.datasource.BusinessEmailsDataSourceFactory;
import com.lanteria.excelsior.datasource.BusinessEmailsDataSourceFactory_Factory;
import com.lanteria.excelsior.datasource.BusinessEmailsDatasource;
import com.lanteria.excelsior.datasource.BusinessEmailsDatasource_Factory;
import com.lanteria.excelsior.datasource.ContentDataSource;
import com.lanteria.excelsior.datasource.ContentDataSourceFactory;
import com.lanteria.excelsior.datasource.ContentDataSourceFactory_Factory;
import com.lanteria.excelsior.datasource.ContentDataSource_Factory;
import com.lanteria.excelsior.datasource.EmailCampaignsDataSource;
import com.lanteria.excelsior.datasource.EmailCampaignsDataSourceFactory;
import com.lanteria.excelsior.datasource.EmailCampaignsDataSourceFactory_Factory;
import com.lanteria.excelsior.datasource.EmailCampaignsDataSource_Factory;
import com.lanteria.excelsior.datasource.PreviousEmailsDataSource;
import com.lanteria.excelsior.datasource.PreviousEmailsDataSourceFactory;
import com.lanteria.excelsior.datasource.PreviousEmailsDataSourceFactory_Factory;
import com.lanteria.excelsior.datasource.PreviousEmailsDataSource_Factory;
import com.lanteria.excelsior.datasource.ScheduledEmailsDataSource;
import com.lanteria.excelsior.datasource.ScheduledEmailsDataSourceFactory;
import com.lanteria.excelsior.datasource.ScheduledEmailsDataSourceFactory_Factory;
import com.lanteria.excelsior.datasource.ScheduledEmailsDataSource_Factory;
import com.lanteria.excelsior.datasource.TemplateListDataSource;
import com.lanteria.excelsior.datasource.TemplateListDataSourceFactory;
import com.lanteria.excelsior.datasource.TemplateListDataSourceFactory_Factory;
import com.lanteria.excelsior.datasource.TemplateListDataSource_Factory;
import com.lanteria.excelsior.fragments.BusinessContactsFragment;
import com.lanteria.excelsior.fragments.BusinessContactsFragment_MembersInjector;
import com.lanteria.excelsior.fragments.BusinessEmailsFragment;
import com.lanteria.excelsior.fragments.BusinessEmailsFragment_MembersInjector;
import com.lanteria.excelsior.fragments.BusinessSubscribersFragment;
import com.lanteria.excelsior.fragments.BusinessSubscribersFragment_MembersInjector;
import com.lanteria.excelsior.fragments.EmailCampaignsFragment;
import com.lanteria.excelsior.fragments.EmailCampaignsFragment_MembersInjector;
import com.lanteria.excelsior.fragments.LocalContactsFragment;
import com.lanteria.excelsior.fragments.LocalContactsFragment_MembersInjector;
import com.lanteria.excelsior.fragments.LocalEmailsFragment;
import com.lanteria.excelsior.fragments.LocalEmailsFragment_MembersInjector;
import com.lanteria.excelsior.fragments.LocalSubscribersFragment;
import com.lanteria.excelsior.fragments.LocalSubscribersFragment_MembersInjector;
import com.lanteria.excelsior.fragments.PreviousEmailsFragment;
import com.lanteria.excelsior.fragments.PreviousEmailsFragment_MembersInjector;
import com.lanteria.excelsior.fragments.ScheduledEmailsFragment;
import com.lanteria.excelsior.fragments.ScheduledEmailsFragment_MembersInjector;
import com.lanteria.excelsior.fragments.TemplateLibraryFragment;
import com.lanteria.excelsior.fragments.TemplateLibraryFragment_MembersInjector;
import com.lanteria.excelsior.interfaces.apis.AccountsApiInterface;
import com.lanteria.excelsior.interfaces.apis.ActionListApiInterface;
import com.lanteria.excelsior.interfaces.apis.ContactsApiInterface;
import com.lanteria.excelsior.interfaces.apis.ContentApiInterface;
import com.lanteria.excelsior.interfaces.apis.FeedbackApiInterface;
import com.lanteria.excelsior.interfaces.apis.MailApiInterface;
import com.lanteria.excelsior.interfaces.apis.SummarizerApiInterface;
import com.lanteria.excelsior.models.actionlist.ActionCard;
import com.lanteria.excelsior.models.actionlist.PostContent;
import com.lanteria.excelsior.models.contacts.Contact;
import com.lanteria.excelsior.models.content.Content;
import com.lanteria.excelsior.models.content.publishing.PublisherConfig;
import com.lanteria.excelsior.models.mail.EmailCampaign;
import com.lanteria.excelsior.models.mail.EmailContent;
import com.lanteria.excelsior.models.mail.EmailHeaderTemplate;
import com.lanteria.excelsior.models.mail.EmailSignatures;
import com.lanteria.excelsior.models.mail.EmailTemplateCategory;
import com.lanteria.excelsior.models.mail.EmailTemplateClient;
import com.lanteria.excelsior.models.responses.PeakTimes;
import com.lanteria.excelsior.services.AccountsService;
import com.lanteria.excelsior.services.AccountsService_Factory;
import com.lanteria.excelsior.services.ActionListService;
import com.lanteria.excelsior.services.ActionListService_Factory;
import com.lanteria.excelsior.services.AppUserService;
import com.lanteria.excelsior.services.AppUserService_Factory;
import com.lanteria.excelsior.services.ContactsRepository;
import com.lanteria.excelsior.services.ContactsRepository_Factory;
import com.lanteria.excelsior.services.ContentRepository;
import com.lanteria.excelsior.services.ContentRepository_Factory;
import com.lanteria.excelsior.services.FeedbackService;
import com.lanteria.excelsior.services.FeedbackService_Factory;
import com.lanteria.excelsior.services.LocalIdentityRepository;
import com.lanteria.excelsior.services.LocalIdentityRepository_Factory;
import com.lanteria.excelsior.services.MailRepository;
import com.lanteria.excelsior.services.MailRepository_Factory;
import com.lanteria.excelsior.services.SummarizerRepository;
import com.lanteria.excelsior.services.SummarizerRepository_Factory;
import com.lanteria.excelsior.services.notifications.FCMMessageHandler;
import com.lanteria.excelsior.services.notifications.FCMMessageHandler_MembersInjector;
import com.lanteria.excelsior.viewmodels.ActionListViewModel;
import com.lanteria.excelsior.viewmodels.ActionListViewModel_Factory;
import com.lanteria.excelsior.viewmodels.AddSubscribersViewModel;
import com.lanteria.excelsior.viewmodels.AddSubscribersViewModel_Factory;
import com.lanteria.excelsior.viewmodels.BusinessContactsViewModel;
import com.lanteria.excelsior.viewmodels.BusinessContactsViewModel_Factory;
import com.lanteria.excelsior.viewmodels.BusinessEmailsViewModel;
import com.lanteria.excelsior.viewmodels.BusinessEmailsViewModel_Factory;
import com.lanteria.excelsior.viewmodels.BusinessSubscribersViewModel;
import com.lanteria.excelsior.viewmodels.BusinessSubscribersViewModel_Factory;
import com.lanteria.excelsior.viewmodels.CampaignDetailsViewModel;
import com.lanteria.excelsior.viewmodels.CampaignDetailsViewModel_Factory;
import com.lanteria.excelsior.viewmodels.ComposeEmailViewModel;
import com.lanteria.excelsior.viewmodels.ComposeEmailViewModel_Factory;
import com.lanteria.excelsior.viewmodels.ContactDetailsViewModel;
import com.lanteria.excelsior.viewmodels.ContactDetailsViewModel_Factory;
import com.lanteria.excelsior.viewmodels.ContactsViewModel;
import com.lanteria.excelsior.viewmodels.ContactsViewModel_Factory;
import com.lanteria.excelsior.viewmodels.EditContactViewModel;
import com.lanteria.excelsior.viewmodels.EditContactViewModel_Factory;
import com.lanteria.excelsior.viewmodels.EmailCampaignsViewModel;
import com.lanteria.excelsior.viewmodels.EmailCampaignsViewModel_Factory;
import com.lanteria.excelsior.viewmodels.FeedbackViewModel;
import com.lanteria.excelsior.viewmodels.FeedbackViewModel_Factory;
import com.lanteria.excelsior.viewmodels.FollowUpViewModel;
import com.lanteria.excelsior.viewmodels.FollowUpViewModel_Factory;
import com.lanteria.excelsior.viewmodels.LocalContactsViewModel;
import com.lanteria.excelsior.viewmodels.LocalContactsViewModel_Factory;
import com.lanteria.excelsior.viewmodels.LocalEmailsViewModel;
import com.lanteria.excelsior.viewmodels.LocalEmailsViewModel_Factory;
import com.lanteria.excelsior.viewmodels.LocalSubscribersViewModel;
import com.lanteria.excelsior.viewmodels.LocalSubscribersViewModel_Factory;
import com.lanteria.excelsior.viewmodels.MailViewModel;
import com.lanteria.excelsior.viewmodels.MailViewModel_Factory;
import com.lanteria.excelsior.viewmodels.PreviousEmailsViewModel;
import com.lanteria.excelsior.viewmodels.PreviousEmailsViewModel_Factory;
import com.lanteria.excelsior.viewmodels.PublisherTimeViewModel;
import com.lanteria.excelsior.viewmodels.PublisherTimeViewModel_Factory;
import com.lanteria.excelsior.viewmodels.PublisherViewModel;
import com.lanteria.excelsior.viewmodels.PublisherViewModel_Factory;
import com.lanteria.excelsior.viewmodels.ScheduledEmailsViewModel;
import com.lanteria.excelsior.viewmodels.ScheduledEmailsViewModel_Factory;
import com.lanteria.excelsior.viewmodels.SocialViewModel;
import com.lanteria.excelsior.viewmodels.SocialViewModel_Factory;
import com.lanteria.excelsior.viewmodels.TemplateCategoriesViewModel;
import com.lanteria.excelsior.viewmodels.TemplateCategoriesViewModel_Factory;
import com.lanteria.excelsior.viewmodels.TemplateListViewModel;
import com.lanteria.excelsior.viewmodels.TemplateListViewModel_Factory;
import com.lanteria.login.dagger.components.GroupComponent;
import com.lanteria.login.dagger.components.LoginComponent;
import com.lanteria.login.dagger.components.UserComponent;
import com.lanteria.login.dagger.components.activity.AcceptTosComponent;
import com.lanteria.login.dagger.components.activity.AccessCodeComponent;
import com.lanteria.login.dagger.components.activity.AppRestrictionsComponent;
import com.lanteria.login.dagger.components.activity.BootstrapComponent;
import com.lanteria.login.dagger.components.activity.ConnectivityChangeServiceComponent;
import com.lanteria.login.dagger.components.activity.EmailLookupComponent;
import com.lanteria.login.dagger.components.activity.LoginProviderSelectionComponent;
import com.lanteria.login.dagger.components.activity.OrgSelectionComponent;
import com.lanteria.login.dagger.components.activity.WebLoginComponent;
import com.lanteria.login.dagger.components.activity.WorkspaceSelectionComponent;
import com.lanteria.login.dagger.modules.app.AppModule;
import com.lanteria.login.dagger.modules.app.AppModule_ProvideSharedPreferencesFactory;
import com.lanteria.login.dagger.modules.app.AppModule_ProvidesInfoHelperFactory;
import com.lanteria.login.dagger.modules.app.AppModule_ProvidesVaultFactory;
import com.lanteria.login.dagger.modules.app.LoginApiModule;
import com.lanteria.login.dagger.modules.app.LoginApiModule_ProvidesLoginApiInterfaceFactory;
import com.lanteria.login.dagger.modules.app.LoginApiModule_ProvidesPushApiInterfaceFactory;
import com.lanteria.login.dagger.modules.app.LoginApiModule_ProvidesTokenApiInterfaceFactory;
import com.lanteria.login.dagger.modules.app.LoginApiModule_ProvidesUserApiInterfaceFactory;
import com.lanteria.login.dagger.modules.app.MdmModule;
import com.lanteria.login.dagger.modules.app.MdmModule_ProvidesMdmRestrictionsFactory;
import com.lanteria.login.dagger.modules.app.NetModule;
import com.lanteria.login.dagger.modules.app.NetModule_ProvideCookieManagerFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvideCookiesHelperFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvideErrorReportingServiceFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvideHearsayGsonConverterFactoryFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvideLoginCookiesHelperFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvideLoginOkHttpClientFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvideLoginRetrofitFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvideMainRetrofitFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvideOkHttpCacheFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvideOkHttpClientFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvideRxJavaCallAdapterFactoryFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvidesAuthInterceptorFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvidesCacheInterceptorFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvidesConnectivityHelperFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvidesCsrfInterceptorFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvidesHostInterceptorFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvidesLoginCsrfInterceptorFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvidesLoginTokenInterceptorFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvidesRequestInterceptorFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvidesTosInterceptorFactory;
import com.lanteria.login.dagger.modules.app.NetModule_ProvidesUserAgentInterceptorFactory;
import com.lanteria.login.dagger.modules.app.PushModule;
import com.lanteria.login.dagger.modules.app.PushModule_ProvideInstanceIDServiceFactory;
import com.lanteria.login.dagger.modules.app.PushModule_ProvidePushNotificationServiceFactory;
import com.lanteria.login.dagger.modules.app.PushModule_ProvidesNotificationsSharedPreferencesFactory;
import com.lanteria.login.dagger.modules.app.SystemModule;
import com.lanteria.login.dagger.modules.app.SystemModule_ProvideKeyboardUtilsFactory;
import com.lanteria.login.dagger.modules.app.SystemModule_ProvideNotificationManagerFactory;
import com.lanteria.login.dagger.modules.app.SystemModule_ProvidesInputMethodManagerFactory;
import com.lanteria.login.interfaces.apis.LoginApiInterface;
import com.lanteria.login.interfaces.apis.PushApiInterface;
import com.lanteria.login.interfaces.apis.TokenApiInterface;
import com.lanteria.login.interfaces.apis.UserApiInterface;
import com.lanteria.login.models.mdm.MdmRestrictions;
import com.lanteria.login.models.network.Group;
import com.lanteria.login.models.network.GroupSettings;
import com.lanteria.login.models.network.GroupSettings_Factory;
import com.lanteria.login.models.network.User;
import com.lanteria.login.models.persistent.UserLoginSession;
import com.lanteria.login.models.persistent.UserLoginSession_Factory;
import com.lanteria.login.net.CookiesHelper;
import com.lanteria.login.net.HearsayGsonConverterFactory;
import com.lanteria.login.net.WebkitCookieManagerProxy;
import com.lanteria.login.net.interceptors.AuthInterceptor;
import com.lanteria.login.net.interceptors.CacheInterceptor;
import com.lanteria.login.net.interceptors.CsrfInterceptor;
import com.lanteria.login.net.interceptors.HostInterceptor;
import com.lanteria.login.net.interceptors.LoginTokenInterceptor;
import com.lanteria.login.net.interceptors.ResponseInterceptor;
import com.lanteria.login.net.interceptors.TosInterceptor;
import com.lanteria.login.net.interceptors.UserAgentInterceptor;
import com.lanteria.login.pubsub.EventBus;
import com.lanteria.login.pubsub.EventBus_Factory;
import com.lanteria.login.receivers.AppRestrictionsReceiver;
import com.lanteria.login.receivers.AppRestrictionsReceiver_MembersInjector;
import com.lanteria.login.services.ConnectivityChangeService;
import com.lanteria.login.services.ConnectivityChangeService_MembersInjector;
import com.lanteria.login.services.ErrorReportingService;
import com.lanteria.login.services.InstanceIDService;
import com.lanteria.login.services.LoginApiService;
import com.lanteria.login.services.LoginApiService_Factory;
import com.lanteria.login.services.LoginService;
import com.lanteria.login.services.LoginService_Factory;
import com.lanteria.login.services.PushNotificationsService;
import com.lanteria.login.services.UserService;
import com.lanteria.login.services.UserService_Factory;
import com.lanteria.login.ui.activities.AcceptTosActivity;
import com.lanteria.login.ui.activities.AcceptTosActivity_MembersInjector;
import com.lanteria.login.ui.activities.BootstrapActivity;
import com.lanteria.login.ui.activities.BootstrapActivity_MembersInjector;
import com.lanteria.login.ui.activities.EmailLookupActivity;
import com.lanteria.login.ui.activities.EmailLookupActivity_MembersInjector;
import com.lanteria.login.ui.activities.LoginProviderSelectionActivity;
import com.lanteria.login.ui.activities.LoginProviderSelectionActivity_MembersInjector;
import com.lanteria.login.ui.activities.LoginWorkspaceSelectionActivity;
import com.lanteria.login.ui.activities.LoginWorkspaceSelectionActivity_MembersInjector;
import com.lanteria.login.ui.activities.OrgSelectionActivity;
import com.lanteria.login.ui.activities.OrgSelectionActivity_MembersInjector;
import com.lanteria.login.ui.fragments.AccessCodeFragment;
import com.lanteria.login.ui.fragments.AccessCodeFragment_MembersInjector;
import com.lanteria.login.ui.fragments.ProviderSelectionFragment;
import com.lanteria.login.ui.fragments.ProviderSelectionFragment_MembersInjector;
import com.lanteria.login.ui.fragments.WebLoginFragment;
import com.lanteria.login.ui.fragments.WebLoginFragment_MembersInjector;
import com.lanteria.login.ui.viewmodels.AcceptTosViewModel;
import com.lanteria.login.ui.viewmodels.AcceptTosViewModel_Factory;
import com.lanteria.login.ui.viewmodels.AccessCodeViewModel;
import com.lanteria.login.ui.viewmodels.AccessCodeViewModel_Factory;
import com.lanteria.login.ui.viewmodels.EmailLookupViewModel;
import com.lanteria.login.ui.viewmodels.EmailLookupViewModel_Factory;
import com.lanteria.login.ui.viewmodels.LoginSelectionViewModel;
import com.lanteria.login.ui.viewmodels.LoginSelectionViewModel_Factory;
import com.lanteria.login.utils.ConnectivityHelper;
import com.lanteria.login.utils.InfoHelper;
import com.lanteria.login.utils.KeyboardUtils;

import java.util.List;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The only way in is builder(), because the constructor is private. Each instance owns its own
 * scoped providers, so two roots built from two builders would not share a LoginService,
 * OkHttpClient or EventBus. Inner (non-static) classes reach these fields through the implicit
 * outer reference, so a field renamed here has to be renamed in every child that reads it.
 */
public final class DaggerEngageAppComponent implements EngageAppComponent {
  /**
   * Holds the Application passed to setApplication(). The builder has already rejected null, and
   * InstanceFactory returns that same object on every get(). It is the Context argument for most
   * factories below, and for LocalIdentityRepository, the local-contact view models and the
   * PublisherViewModel further down the tree.
   */
  private Provider<Application> applicationProvider;

  /**
   * One Gson per root. The converter factory and both Retrofit factories receive it, as do
   * UserService and AppUserService. Several screens (Publisher, ComposeEmail, EditContact, Mail)
   * and the FCM handler also receive it as a field.
   */
  private Provider<Gson> gson;

  /**
   * HTTP response cache. Both the main and the login OkHttpClient factories receive this same
   * provider, so within one root they share a single Cache object.
   */
  private Provider<Cache> cache;

  /**
   * A single cookie manager proxy. It feeds both OkHttpClients and both cookie helpers, so the
   * cookies one client stores are visible through the other's helper.
   */
  private Provider<WebkitCookieManagerProxy> cookieManager;

  /**
   * The general preferences binding. It is distinct from notificationsSharedPreferences, which
   * comes from PushModule and may hold a different file. Consumers include both cookie helpers,
   * mainRetrofit, InstanceIDService, LoginService, EmailLookupViewModel, OrgSelectionActivity,
   * DispatcherActivity and ActionListViewModel.
   */
  private Provider<SharedPreferences> sharedPreferences;

  /**
   * The vault object is passed to both cookie helpers, the login token interceptor,
   * UserLoginSession, UserService, AppUserService and LoginService. Screens get it through the
   * NavDrawer, Dispatcher and BiometricAuth injections, so every holder sees one object per root.
   */
  private Provider<com.bottlerocketstudios.vault.SharedPreferenceVault> vault;

  /**
   * Cookie helper for the main client path. It feeds csrfInterceptor, ErrorReportingService and
   * LoginService. A second, separate helper (loginCookiesHelper) is built from the same inputs for
   * the login client.
   */
  private Provider<CookiesHelper> cookiesHelper;

  /**
   * CSRF interceptor for the main OkHttpClient, built over cookiesHelper. The login client uses
   * loginCsrfInterceptor instead.
   */
  private Provider<CsrfInterceptor> csrfInterceptor;

  /**
   * Built from the vault alone. Both OkHttpClients receive this one instance.
   */
  private Provider<LoginTokenInterceptor> loginTokenInterceptor;

  /**
   * The event bus shared across the app. It is injected into AuthInterceptor, UserService,
   * AppUserService, LoginService, PushNotificationsService and many screens, so a post from one
   * reaches subscribers in all of them within this root.
   */
  private Provider<EventBus> eventBus;

  /**
   * Built over eventBus and added to both OkHttpClients.
   */
  private Provider<AuthInterceptor> authInterceptor;

  /**
   * Built from the Application and added to both OkHttpClients.
   */
  private Provider<TosInterceptor> tosInterceptor;

  /**
   * Read by cacheInterceptor and injected into most login and navigation screens. It must be
   * assigned before cacheInterceptor because that factory captures this provider.
   */
  private Provider<ConnectivityHelper> connectivityHelper;

  /**
   * Depends on connectivityHelper. Both OkHttpClients receive it.
   */
  private Provider<CacheInterceptor> cacheInterceptor;

  /**
   * Built from the Application and added to both OkHttpClients.
   */
  private Provider<UserAgentInterceptor> userAgentInterceptor;

  /**
   * Needs only NetModule. The same instance goes to the main OkHttpClient, EmailLookupViewModel
   * and OrgSelectionActivity. The login OkHttpClient factory is not handed it.
   */
  private Provider<HostInterceptor> hostInterceptor;

  /**
   * Filled from NetModule_ProvidesRequestInterceptorFactory, and both OkHttpClients receive it.
   */
  private Provider<ResponseInterceptor> responseInterceptor;

  /**
   * Built from the Application. Consumers are both OkHttpClients, PushNotificationsService,
   * EmailLookupActivity and FeedbackService.
   */
  private Provider<InfoHelper> infoHelper;

  /**
   * Built by its own class factory from the vault, with no module involved. The user services, the
   * mail, contact and action-list data sources, and AccountsService all read this one session
   * object.
   */
  private Provider<UserLoginSession> userLoginSession;

  /**
   * Needs cookiesHelper and userLoginSession. It is passed into both OkHttpClients and almost
   * every service and screen, so it is one of the earliest objects created on most paths.
   */
  private Provider<ErrorReportingService> errorReportingService;

  /**
   * The main HTTP client, behind mainRetrofit and the Glide module's injection.
   */
  private Provider<OkHttpClient> okHttpClient;

  /**
   * Built from gson. Shared by mainRetrofit and loginRetrofit.
   */
  private Provider<HearsayGsonConverterFactory> gsonConverterFactory;

  /**
   * RxJava2 call adapter factory, shared by both Retrofit instances.
   */
  private Provider<RxJava2CallAdapterFactory> callAdapterFactory;

  /**
   * The Retrofit behind every API interface here except loginApiInterface.
   */
  private Provider<Retrofit> mainRetrofit;

  /**
   * Created from mainRetrofit by LoginApiModule. UserService and AppUserService both receive this
   * provider.
   */
  private Provider<UserApiInterface> userApiInterface;

  /**
   * Not wrapped in DoubleCheck. Each get() returns a new UserComponentBuilder, so every
   * UserComponent built through it is a separate object.
   */
  private Provider<UserComponent.Builder> userComponentBuilder;

  /**
   * Built from seven providers, including userComponentBuilder. It is one of the most widely
   * injected services, reaching the login view models, the user-scope data sources and many
   * screens.
   */
  private Provider<UserService> userService;

  /**
   * Push API interface over mainRetrofit, used only by PushNotificationsService.
   */
  private Provider<PushApiInterface> pushApiInterface;

  /**
   * Built from the shared preferences. It feeds PushNotificationsService and LoginApiService and
   * is injected into the FCM handler.
   */
  private Provider<InstanceIDService> instanceIdService;

  /**
   * Depends on pushApiInterface and instanceIdService, so both must be assigned earlier in
   * initialize().
   */
  private Provider<PushNotificationsService> pushNotificationsService;

  /**
   * Unscoped like userComponentBuilder. Two calls to get().build() give two AppUserComponentImpl
   * objects, each with its own AccountsService, MailRepository and GroupSettings.
   */
  private Provider<AppUserComponent.Builder> appUserComponentBuilder;

  /**
   * Receives both builder providers, userComponentBuilder and appUserComponentBuilder, plus the
   * same session, API and error-reporting providers as UserService.
   */
  private Provider<AppUserService> appUserService;

  /**
   * Built from the Application by MdmModule. Read by LoginService, AppRestrictionsReceiver and
   * EmailLookupActivity.
   */
  private Provider<MdmRestrictions> mdmRestrictions;

  /**
   * System NotificationManager from SystemModule. It goes to LoginService and the FCM handler.
   */
  private Provider<NotificationManager> notificationManager;

  /**
   * A second SharedPreferences binding, from PushModule. Only LoginService receives it, next to
   * the general sharedPreferences.
   */
  private Provider<SharedPreferences> notificationsSharedPreferences;

  /**
   * Built from the same four inputs as cookiesHelper but by a different NetModule method, and it
   * is a separate object. It backs the login client's CSRF interceptor only.
   */
  private Provider<CookiesHelper> loginCookiesHelper;

  /**
   * CSRF interceptor for the login OkHttpClient, built over loginCookiesHelper.
   */
  private Provider<CsrfInterceptor> loginCsrfInterceptor;

  /**
   * HTTP client for loginRetrofit. It shares the cache, cookie manager and most interceptors with
   * okHttpClient.
   */
  private Provider<OkHttpClient> loginOkHttpClient;

  /**
   * Retrofit over loginOkHttpClient. Its only consumer is loginApiInterface.
   */
  private Provider<Retrofit> loginRetrofit;

  /**
   * The one API interface created from loginRetrofit.
   */
  private Provider<LoginApiInterface> loginApiInterface;

  /**
   * Created from mainRetrofit, not loginRetrofit, even though LoginApiService pairs it with
   * loginApiInterface.
   */
  private Provider<TokenApiInterface> tokenApiInterface;

  /**
   * Combines loginApiInterface, tokenApiInterface, instanceIdService and pushNotificationsService.
   * LoginService and the login view models depend on it.
   */
  private Provider<LoginApiService> loginApiService;

  /**
   * Assembled from eleven providers, listed at its assignment in initialize(). Reached by
   * getLoginService() and by injection into many login and signed-in screens.
   */
  private Provider<LoginService> loginService;

  /**
   * System InputMethodManager, used only to build keyboardUtils.
   */
  private Provider<InputMethodManager> inputMethodManager;

  /**
   * Injected into login screens, ComposeEmail, Feedback and Mail screens.
   */
  private Provider<KeyboardUtils> keyboardUtils;

  /**
   * This field and the six API fields below it are each created from mainRetrofit by
   * EngageApiModule. They are scoped here at the root, while the repositories that use them are
   * scoped per AppUserComponentImpl.
   */
  private Provider<AccountsApiInterface> accountsApiInterface;

  /**
   * Read by ContentDataSource and ContentRepository in the user scope.
   */
  private Provider<ContentApiInterface> contentApiInterface;

  /**
   * Read by SummarizerRepository in the user scope.
   */
  private Provider<SummarizerApiInterface> summarizerApiInterface;

  /**
   * Read by FeedbackService in the user scope.
   */
  private Provider<FeedbackApiInterface> feedbackApiInterface;

  /**
   * Shared by the four mail data sources and MailRepository.
   */
  private Provider<MailApiInterface> mailApiInterface;

  /**
   * Read by the business contact and email data sources and by each group's ContactsRepository.
   */
  private Provider<ContactsApiInterface> contactsApiInterface;

  /**
   * Read by ActionListService in the user scope.
   */
  private Provider<ActionListApiInterface> actionListApiInterface;

  /**
   * Receives one instance of each module plus the Application. The modules are not kept as fields:
   * each is captured only by the factories created in initialize().
   */
  private DaggerEngageAppComponent(
      AppModule appModuleParam,
      LoginApiModule loginApiModuleParam,
      GsonModule gsonModuleParam,
      NetModule netModuleParam,
      PushModule pushModuleParam,
      SystemModule systemModuleParam,
      MdmModule mdmModuleParam,
      EngageApiModule engageApiModuleParam,
      Application applicationParam) {
    // All wiring happens in initialize(). Construction only creates factory and provider objects,
    // so no network client, session or service exists until something calls get().
    initialize(
        appModuleParam,
        loginApiModuleParam,
        gsonModuleParam,
        netModuleParam,
        pushModuleParam,
        systemModuleParam,
        mdmModuleParam,
        engageApiModuleParam,
        applicationParam);
  }

  /**
   * Public entry point. Each call returns a fresh builder, so a caller that builds twice gets two
   * unrelated roots.
   */
  public static EngageAppComponent.Builder builder() {
    return new EngageAppComponentBuilder();
  }

  /**
   * Each factory's create() captures the current value of the provider fields passed to it. A
   * field must therefore be assigned before any line that passes it: moving the cookiesHelper
   * assignment below csrfInterceptor would hand the interceptor factory a null provider, and the
   * first get() on it would fail. The order below follows the dependencies, from Application and
   * Gson through interceptors, clients, Retrofit, APIs and services.
   */
  private void initialize(
      final AppModule appModuleParam,
      final LoginApiModule loginApiModuleParam,
      final GsonModule gsonModuleParam,
      final NetModule netModuleParam,
      final PushModule pushModuleParam,
      final SystemModule systemModuleParam,
      final MdmModule mdmModuleParam,
      final EngageApiModule engageApiModuleParam,
      final Application applicationParam) {
    // Must come first, because most factories below capture applicationProvider.
    this.applicationProvider = InstanceFactory.create(applicationParam);
    // Scoped, so a GsonModule set on the builder and the default one both yield a single Gson per
    // root.
    this.gson = DoubleCheck.provider(GsonModule_ProvideGson$app_releaseFactory.create(gsonModuleParam));
    // Each module-backed binding below is wrapped the same way: DoubleCheck calls the module
    // factory once, on the first get(), and caches the result for this root.
    this.cache =
        DoubleCheck.provider(NetModule_ProvideOkHttpCacheFactory.create(netModuleParam, applicationProvider));
    this.cookieManager =
        DoubleCheck.provider(NetModule_ProvideCookieManagerFactory.create(netModuleParam, applicationProvider));
    this.sharedPreferences =
        DoubleCheck.provider(AppModule_ProvideSharedPreferencesFactory.create(appModuleParam, applicationProvider));
    this.vault = DoubleCheck.provider(AppModule_ProvidesVaultFactory.create(appModuleParam, applicationProvider));
    // Needs cookieManager, sharedPreferences and vault, all assigned just above.
    this.cookiesHelper =
        DoubleCheck.provider(
            NetModule_ProvideCookiesHelperFactory.create(
                netModuleParam, applicationProvider, cookieManager, sharedPreferences, vault));
    // Captures cookiesHelper, so it has to follow the assignment above.
    this.csrfInterceptor =
        DoubleCheck.provider(NetModule_ProvidesCsrfInterceptorFactory.create(netModuleParam, cookiesHelper));
    // Takes only the vault.
    this.loginTokenInterceptor =
        DoubleCheck.provider(NetModule_ProvidesLoginTokenInterceptorFactory.create(netModuleParam, vault));
    // A class factory rather than a module. DoubleCheck still limits it to one EventBus per root.
    this.eventBus = DoubleCheck.provider(EventBus_Factory.getInstance());
    // Captures eventBus, hence placed after it.
    this.authInterceptor =
        DoubleCheck.provider(NetModule_ProvidesAuthInterceptorFactory.create(netModuleParam, eventBus));
    this.tosInterceptor =
        DoubleCheck.provider(NetModule_ProvidesTosInterceptorFactory.create(netModuleParam, applicationProvider));
    // Assigned before cacheInterceptor, which captures it.
    this.connectivityHelper =
        DoubleCheck.provider(
            NetModule_ProvidesConnectivityHelperFactory.create(netModuleParam, applicationProvider));
    this.cacheInterceptor =
        DoubleCheck.provider(
            NetModule_ProvidesCacheInterceptorFactory.create(netModuleParam, connectivityHelper));
    this.userAgentInterceptor =
        DoubleCheck.provider(
            NetModule_ProvidesUserAgentInterceptorFactory.create(
                netModuleParam, applicationProvider));
    // No inputs besides the module.
    this.hostInterceptor =
        DoubleCheck.provider(NetModule_ProvidesHostInterceptorFactory.create(netModuleParam));
    this.responseInterceptor =
        DoubleCheck.provider(NetModule_ProvidesRequestInterceptorFactory.create(netModuleParam));
    // Assigned before errorReportingService and the two clients, which capture it.
    this.infoHelper =
        DoubleCheck.provider(AppModule_ProvidesInfoHelperFactory.create(appModuleParam, applicationProvider));
    // Built by the session's own factory from the vault.
    this.userLoginSession = DoubleCheck.provider(UserLoginSession_Factory.create(vault));
    // Needs cookiesHelper and userLoginSession. Both OkHttpClient factories then capture this
    // provider, so it must stay above them.
    this.errorReportingService =
        DoubleCheck.provider(
            NetModule_ProvideErrorReportingServiceFactory.create(
                netModuleParam,
                applicationProvider,
                cookiesHelper,
                userLoginSession));
    // Thirteen providers plus the module. On the first okHttpClient.get(), each of them is
    // resolved in turn, building any not yet built: for example cacheInterceptor first builds
    // connectivityHelper, and errorReportingService first builds userLoginSession. A second get()
    // returns the cached client without touching them.
    this.okHttpClient =
        DoubleCheck.provider(
            NetModule_ProvideOkHttpClientFactory.create(
                netModuleParam,
                applicationProvider,
                cache,
                csrfInterceptor,
                loginTokenInterceptor,
                authInterceptor,
                tosInterceptor,
                cacheInterceptor,
                userAgentInterceptor,
                hostInterceptor,
                responseInterceptor,
                cookieManager,
                infoHelper,
                errorReportingService));
    // Uses the shared gson, so requests and responses on both Retrofit instances go through the
    // same Gson configuration.
    this.gsonConverterFactory =
        DoubleCheck.provider(NetModule_ProvideHearsayGsonConverterFactoryFactory.create(netModuleParam, gson));
    this.callAdapterFactory =
        DoubleCheck.provider(NetModule_ProvideRxJavaCallAdapterFactoryFactory.create(netModuleParam));
    // Needs okHttpClient, gsonConverterFactory and callAdapterFactory above, plus gson and
    // sharedPreferences.
    this.mainRetrofit =
        DoubleCheck.provider(
            NetModule_ProvideMainRetrofitFactory.create(
                netModuleParam,
                applicationProvider,
                gson,
                okHttpClient,
                gsonConverterFactory,
                callAdapterFactory,
                sharedPreferences));
    // First API interface on mainRetrofit. UserService and AppUserService depend on it.
    this.userApiInterface =
        DoubleCheck.provider(LoginApiModule_ProvidesUserApiInterfaceFactory.create(loginApiModuleParam, mainRetrofit));
    // Returns a new UserComponentBuilder on every get(). Because it is not wrapped in DoubleCheck,
    // UserService can create any number of independent UserComponents.
    this.userComponentBuilder =
        new Provider<UserComponent.Builder>() {
          @Override
          public UserComponent.Builder get() {
            return new UserComponentBuilder();
          }
        };
    // Needs seven providers already assigned above, including userComponentBuilder.
    this.userService =
        DoubleCheck.provider(
            UserService_Factory.create(
                userApiInterface,
                userLoginSession,
                errorReportingService,
                eventBus,
                vault,
                userComponentBuilder,
                gson));
    // Push API over mainRetrofit, placed before pushNotificationsService, which captures it.
    this.pushApiInterface =
        DoubleCheck.provider(LoginApiModule_ProvidesPushApiInterfaceFactory.create(loginApiModuleParam, mainRetrofit));
    // Built from sharedPreferences. It is captured by pushNotificationsService and loginApiService
    // below.
    this.instanceIdService =
        DoubleCheck.provider(PushModule_ProvideInstanceIDServiceFactory.create(pushModuleParam, sharedPreferences));
    // PushNotificationsService is exposed directly through getPushNotificationsService() and also
    // feeds LoginApiService.
    this.pushNotificationsService =
        DoubleCheck.provider(
            PushModule_ProvidePushNotificationServiceFactory.create(
                pushModuleParam,
                applicationProvider,
                eventBus,
                pushApiInterface,
                instanceIdService,
                errorReportingService,
                infoHelper));
    // Same unscoped pattern as userComponentBuilder. Each get() yields a new
    // AppUserComponentBuilder, whose build() creates a new user scope.
    this.appUserComponentBuilder =
        new Provider<AppUserComponent.Builder>() {
          @Override
          public AppUserComponent.Builder get() {
            return new AppUserComponentBuilder();
          }
        };
    // Shares userApiInterface, userLoginSession, vault and gson with UserService but is a separate
    // object, and it additionally receives appUserComponentBuilder.
    this.appUserService =
        DoubleCheck.provider(
            AppUserService_Factory.create(
                userApiInterface,
                userLoginSession,
                errorReportingService,
                eventBus,
                vault,
                userComponentBuilder,
                appUserComponentBuilder,
                gson));
    // Restrictions object built from the Application by MdmModule.
    this.mdmRestrictions =
        DoubleCheck.provider(MdmModule_ProvidesMdmRestrictionsFactory.create(mdmModuleParam, applicationProvider));
    this.notificationManager =
        DoubleCheck.provider(SystemModule_ProvideNotificationManagerFactory.create(systemModuleParam, applicationProvider));
    // PushModule's preferences binding, separate from the AppModule one assigned earlier.
    this.notificationsSharedPreferences =
        DoubleCheck.provider(
            PushModule_ProvidesNotificationsSharedPreferencesFactory.create(
                pushModuleParam, applicationProvider));
    // Same inputs as cookiesHelper, a different provider method and a separate cached object.
    this.loginCookiesHelper =
        DoubleCheck.provider(
            NetModule_ProvideLoginCookiesHelperFactory.create(
                netModuleParam, applicationProvider, cookieManager, sharedPreferences, vault));
    // Captures loginCookiesHelper, so it follows that assignment.
    this.loginCsrfInterceptor =
        DoubleCheck.provider(NetModule_ProvidesLoginCsrfInterceptorFactory.create(netModuleParam, loginCookiesHelper));
    // Compared with okHttpClient, this list swaps csrfInterceptor for loginCsrfInterceptor and is
    // not handed hostInterceptor. The cache, cookie manager, token, auth, ToS, cache, user-agent
    // and response interceptors are the same instances.
    this.loginOkHttpClient =
        DoubleCheck.provider(
            NetModule_ProvideLoginOkHttpClientFactory.create(
                netModuleParam,
                applicationProvider,
                cache,
                loginCsrfInterceptor,
                loginTokenInterceptor,
                authInterceptor,
                tosInterceptor,
                cacheInterceptor,
                userAgentInterceptor,
                responseInterceptor,
                cookieManager,
                infoHelper,
                errorReportingService));
    // Unlike mainRetrofit, this factory is not given sharedPreferences.
    this.loginRetrofit =
        DoubleCheck.provider(
            NetModule_ProvideLoginRetrofitFactory.create(
                netModuleParam,
                applicationProvider,
                gson,
                loginOkHttpClient,
                gsonConverterFactory,
                callAdapterFactory));
    // The only consumer of loginRetrofit.
    this.loginApiInterface =
        DoubleCheck.provider(
            LoginApiModule_ProvidesLoginApiInterfaceFactory.create(
                loginApiModuleParam, loginRetrofit));
    // Built from mainRetrofit, not loginRetrofit.
    this.tokenApiInterface =
        DoubleCheck.provider(
            LoginApiModule_ProvidesTokenApiInterfaceFactory.create(loginApiModuleParam, mainRetrofit));
    // Its four inputs must all be assigned above, including pushNotificationsService.
    this.loginApiService =
        DoubleCheck.provider(
            LoginApiService_Factory.create(
                loginApiInterface, tokenApiInterface, instanceIdService, pushNotificationsService));
    // Eleven inputs, covering both preference bindings and both the user and login API paths. It
    // is assigned near the end because it depends on userService and loginApiService.
    this.loginService =
        DoubleCheck.provider(
            LoginService_Factory.create(
                eventBus,
                errorReportingService,
                cookiesHelper,
                mdmRestrictions,
                vault,
                userLoginSession,
                userService,
                notificationManager,
                sharedPreferences,
                notificationsSharedPreferences,
                loginApiService));
    // System service used only by keyboardUtils.
    this.inputMethodManager =
        DoubleCheck.provider(
            SystemModule_ProvidesInputMethodManagerFactory.create(
                systemModuleParam, applicationProvider));
    this.keyboardUtils =
        DoubleCheck.provider(SystemModule_ProvideKeyboardUtilsFactory.create(systemModuleParam, inputMethodManager));
    // This and the six assignments below all take mainRetrofit. None is created until a user-scope
    // service asks for it.
    this.accountsApiInterface =
        DoubleCheck.provider(
            EngageApiModule_ProvideAccountsApiInterface$app_releaseFactory.create(
                engageApiModuleParam, mainRetrofit));
    this.contentApiInterface =
        DoubleCheck.provider(
            EngageApiModule_ProvideContentApiInterface$app_releaseFactory.create(
                engageApiModuleParam, mainRetrofit));
    this.summarizerApiInterface =
        DoubleCheck.provider(
            EngageApiModule_ProvideSummarizerApiInterface$app_releaseFactory.create(
                engageApiModuleParam, mainRetrofit));
    this.feedbackApiInterface =
        DoubleCheck.provider(
            EngageApiModule_ProvideFeedbackApiInterface$app_releaseFactory.create(
                engageApiModuleParam, mainRetrofit));
    this.mailApiInterface =
        DoubleCheck.provider(
            EngageApiModule_ProvideMailApiInterface$app_releaseFactory.create(
                engageApiModuleParam, mainRetrofit));
    this.contactsApiInterface =
        DoubleCheck.provider(
            EngageApiModule_ProvideContactsApiInterface$app_releaseFactory.create(
                engageApiModuleParam, mainRetrofit));
    this.actionListApiInterface =
        DoubleCheck.provider(
            EngageApiModule_ProvideActionListApiInterface$app_releaseFactory.create(
                engageApiModuleParam, mainRetrofit));
  }

  /**
   * A fresh builder per call. Its component reads this root's okHttpClient.
   */
  @Override
  public GlideComponent.Builder getGlideComponentBuilder() {
    return new GlideComponentBuilder();
  }

  /**
   * Returns a fresh builder each call. Every AppLoginComponent it builds reads this root's
   * singletons.
   */
  @Override
  public AppLoginComponent.Builder getAppLoginComponentBuilder() {
    return new AppLoginComponentBuilder();
  }

  /**
   * The first call builds AppUserService and everything it needs. Later calls return the cached
   * object.
   */
  @Override
  public AppUserService getAppUserService() {
    return appUserService.get();
  }

  /**
   * Scoped, so this returns the same object every other consumer in this root receives.
   */
  @Override
  public ErrorReportingService getErrorReportingService() {
    return errorReportingService.get();
  }

  /**
   * Returns the scoped instance, which is the same one LoginApiService holds.
   */
  @Override
  public PushNotificationsService getPushNotificationsService() {
    return pushNotificationsService.get();
  }

  /**
   * Builders from this method and from getAppLoginComponentBuilder() produce the same wiring over the
   * same singletons.
   */
  @Override
  public LoginComponent.Builder loginBuilder() {
    return new LoginComponentBuilder();
  }

  @Override
  public LoginService getLoginService() {
    return loginService.get();
  }

  /**
   * Builder for the Glide child component. It needs no input to build.
   */
  private final class GlideComponentBuilder implements GlideComponent.Builder {
    @Override
    @Deprecated
    public GlideComponentBuilder glideDaggerModule(GlideDaggerModule glideDaggerModule) {
      Preconditions.checkNotNull(glideDaggerModule);
      return this;
    }

    /**
     * Every call returns a new, fieldless impl.
     */
    @Override
    public GlideComponent build() {
      return new GlideComponentImpl();
    }
  }

  /**
   * Exists only to inject the Glide module.
   */
  private final class GlideComponentImpl implements GlideComponent {
    @Override
    public void inject(HearsayGlideModule hearsayGlideModule) {
      injectHearsayGlideModule(hearsayGlideModule);
    }

    private GlideComponentImpl() {}

    /**
     * The Glide module receives the same main OkHttpClient, with its interceptors and cache, that
     * the API interfaces use.
     */
    private HearsayGlideModule injectHearsayGlideModule(HearsayGlideModule instance) {
      HearsayGlideModule_MembersInjector.injectOkHttpClient(instance, okHttpClient.get());
      return instance;
    }
  }

  /**
   * Static, so it can exist before any root instance. It is the builder that builder() hands out.
   */
  private static final class EngageAppComponentBuilder implements EngageAppComponent.Builder {
    /**
     * Optional. build() fills it with a default when unset.
     */
    private GsonModule gsonModule;

    /**
     * Required. build() fails if it was never set.
     */
    private Application application;

    @Override
    public EngageAppComponentBuilder setGsonModule(GsonModule gsonModule) {
      this.gsonModule = Preconditions.checkNotNull(gsonModule);
      return this;
    }

    @Override
    public EngageAppComponentBuilder setApplication(Application application) {
      this.application = Preconditions.checkNotNull(application);
      return this;
    }

    @Override
    public EngageAppComponent build() {
      Preconditions.checkBuilderRequirement(application, Application.class);
      if (gsonModule == null) {
        this.gsonModule = new GsonModule();
      }
      // The argument order must match the constructor's parameter order: AppModule,
      // LoginApiModule, GsonModule, NetModule, PushModule, SystemModule, MdmModule,
      // EngageApiModule, Application.
      return new DaggerEngageAppComponent(
          new AppModule(),
          new LoginApiModule(),
          gsonModule,
          new NetModule(),
          new PushModule(),
          new SystemModule(),
          new MdmModule(),
          new EngageApiModule(),
          application);
    }
  }

  /**
   * Takes no inputs. Each build() returns a new stateless AppLoginComponentImpl.
   */
  private final class AppLoginComponentBuilder implements AppLoginComponent.Builder {
    @Override
    public AppLoginComponent build() {
      return new AppLoginComponentImpl();
    }
  }

  /**
   * A stateless component. Every login-screen component it creates reads the application
   * singletons, so a LoginService injected through it is the one getLoginService() returns. It
   * exposes the same ten builders as LoginComponentImpl, with identical wiring.
   */
  private final class AppLoginComponentImpl implements AppLoginComponent {
    /**
     * Each builder method here returns a new builder on every call and nothing is cached at this
     * level, so two calls yield independent screen components.
     */
    @Override
    public AppRestrictionsComponent.Builder appRestrictionsComponentBuilder() {
      return new AppRestrictionsComponentBuilder();
    }

    @Override
    public AccessCodeComponent.Builder accessCodeComponentBuilder() {
      return new AccessCodeComponentBuilder();
    }

    @Override
    public BootstrapComponent.Builder bootstrapComponentBuilder() {
      return new BootstrapComponentBuilder();
    }

    @Override
    public LoginProviderSelectionComponent.Builder loginProviderSelectionComponentBuilder() {
      return new LoginProviderSelectionComponentBuilder();
    }

    @Override
    public WorkspaceSelectionComponent.Builder workspaceSelectionComponentBuilder() {
      return new WorkspaceSelectionComponentBuilder();
    }

    @Override
    public ConnectivityChangeServiceComponent.Builder connectivityChangeServiceComponentBuilder() {
      return new ConnectivityChangeServiceComponentBuilder();
    }

    @Override
    public WebLoginComponent.Builder webLoginComponentBuilder() {
      return new WebLoginComponentBuilder();
    }

    @Override
    public EmailLookupComponent.Builder emailLookupComponentBuilder() {
      return new EmailLookupComponentBuilder();
    }

    @Override
    public OrgSelectionComponent.Builder orgSelectionComponentBuilder() {
      return new OrgSelectionComponentBuilder();
    }

    @Override
    public AcceptTosComponent.Builder acceptTosComponentBuilder() {
      return new AcceptTosComponentBuilder();
    }

    private AppLoginComponentImpl() {}

    /**
     * The receiver is required. build() throws IllegalStateException if receiver() was never
     * called.
     */
    private final class AppRestrictionsComponentBuilder implements AppRestrictionsComponent.Builder {
      private AppRestrictionsReceiver receiver;

      @Override
      public AppRestrictionsComponentBuilder receiver(AppRestrictionsReceiver receiver) {
        // Rejects null immediately with NullPointerException.
        this.receiver = Preconditions.checkNotNull(receiver);
        return this;
      }

      @Override
      public AppRestrictionsComponent build() {
        // Runs the check before constructing the impl, so an impl never exists without a receiver.
        Preconditions.checkBuilderRequirement(receiver, AppRestrictionsReceiver.class);
        return new AppRestrictionsComponentImpl(receiver);
      }
    }

    private final class AppRestrictionsComponentImpl implements AppRestrictionsComponent {
      @Override
      public void inject(AppRestrictionsReceiver receiver) {
        // Injects the receiver passed here, which may differ from the one given to the builder.
        injectAppRestrictionsReceiver(receiver);
      }

      private AppRestrictionsComponentImpl(AppRestrictionsReceiver receiverParam) {}

      private AppRestrictionsReceiver injectAppRestrictionsReceiver(
          AppRestrictionsReceiver instance) {
        // loginService.get() builds the whole login graph on first use. The receiver therefore
        // gets the root's one LoginService, together with its MDM restrictions.
        AppRestrictionsReceiver_MembersInjector.injectLoginService(instance, loginService.get());
        AppRestrictionsReceiver_MembersInjector.injectMdmRestrictions(instance, mdmRestrictions.get());
        return instance;
      }
    }

    private final class BootstrapComponentBuilder implements BootstrapComponent.Builder {
      private BootstrapActivity activity;

      @Override
      public BootstrapComponentBuilder activity(BootstrapActivity activity) {
        // Rejects null. build() also rejects a builder whose activity was never set.
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public BootstrapComponent build() {
        Preconditions.checkBuilderRequirement(activity, BootstrapActivity.class);
        return new BootstrapComponentImpl(activity);
      }
    }

    private final class BootstrapComponentImpl implements BootstrapComponent {
      @Override
      public void inject(BootstrapActivity activity) {
        injectBootstrapActivity(activity);
      }

      private BootstrapComponentImpl(BootstrapActivity activityParam) {}

      private BootstrapActivity injectBootstrapActivity(BootstrapActivity instance) {
        // The bootstrap screen receives only LoginService, the same instance getLoginService()
        // returns.
        BootstrapActivity_MembersInjector.injectLoginService(instance, loginService.get());
        return instance;
      }
    }

    /**
     * Accepts any Activity, because this component injects fragments, not a specific activity
     * type.
     */
    private final class AccessCodeComponentBuilder implements AccessCodeComponent.Builder {
      private Activity activity;

      @Override
      public AccessCodeComponentBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public AccessCodeComponent build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new AccessCodeComponentImpl(activity);
      }
    }

    /**
     * One component serves two fragment types, AccessCodeFragment and ProviderSelectionFragment,
     * so both read view model providers built in one initialize().
     */
    private final class AccessCodeComponentImpl implements AccessCodeComponent {
      private Provider<AccessCodeViewModel> accessCodeViewModelProvider;

      private Provider<LoginSelectionViewModel> loginSelectionViewModelProvider;

      @Override
      public void inject(AccessCodeFragment fragment) {
        injectAccessCodeFragment(fragment);
      }

      @Override
      public void inject(ProviderSelectionFragment fragment) {
        injectProviderSelectionFragment(fragment);
      }

      /**
       * Neither provider is wrapped in DoubleCheck, so each get() on them creates a new view
       * model. The factory methods below limit that by wrapping each in its own Lazy.
       */
      private void initialize(final Activity activityParam) {
        // The access-code view model reads userService, loginService and errorReportingService
        // from the root.
        this.accessCodeViewModelProvider =
            AccessCodeViewModel_Factory.create(userService, loginService, errorReportingService);
        this.loginSelectionViewModelProvider =
            LoginSelectionViewModel_Factory.create(
                loginApiService, loginService, userService, errorReportingService);
      }

      /**
       * Four members, all but the view model factory being root singletons.
       */
      private AccessCodeFragment injectAccessCodeFragment(AccessCodeFragment instance) {
        AccessCodeFragment_MembersInjector.injectEventBus(instance, eventBus.get());
        AccessCodeFragment_MembersInjector.injectKeyboardUtils(instance, keyboardUtils.get());
        AccessCodeFragment_MembersInjector.injectConnectivityHelper(instance, connectivityHelper.get());
        AccessCodeFragment_MembersInjector.injectViewModelFactory(
            instance, accessCodeViewModelFactory());
        return instance;
      }

      /**
       * Each call creates a new ViewModelFactory around a new DoubleCheck.lazy, which calls the
       * provider at most once. Two calls give two factories that do not share a view model through
       * the Lazy.
       */
      private com.lanteria.login.dagger.modules.app.ViewModelFactory<AccessCodeViewModel>
          accessCodeViewModelFactory() {
        return new com.lanteria.login.dagger.modules.app.ViewModelFactory<>(
            DoubleCheck.lazy(accessCodeViewModelProvider));
      }

      /**
       * Receives only the login-selection view model factory.
       */
      private ProviderSelectionFragment injectProviderSelectionFragment(
          ProviderSelectionFragment instance) {
        ProviderSelectionFragment_MembersInjector.injectViewModelFactory(
            instance, loginSelectionViewModelFactory());
        return instance;
      }

      /**
       * This is the login module's ViewModelFactory class, not the app-level one imported at the
       * top, which the signed-in screens use.
       */
      private com.lanteria.login.dagger.modules.app.ViewModelFactory<LoginSelectionViewModel>
          loginSelectionViewModelFactory() {
        return new com.lanteria.login.dagger.modules.app.ViewModelFactory<>(
            DoubleCheck.lazy(loginSelectionViewModelProvider));
      }

      /**
       * Providers are set here, before any inject() can run.
       */
      private AccessCodeComponentImpl(Activity activityParam) {
        initialize(activityParam);
      }
    }

    /**
     * Requires a LoginProviderSelectionActivity, not a plain Activity.
     */
    private final class LoginProviderSelectionComponentBuilder
        implements LoginProviderSelectionComponent.Builder {
      private LoginProviderSelectionActivity activity;

      @Override
      public LoginProviderSelectionComponentBuilder activity(
          LoginProviderSelectionActivity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public LoginProviderSelectionComponent build() {
        Preconditions.checkBuilderRequirement(activity, LoginProviderSelectionActivity.class);
        return new LoginProviderSelectionComponentImpl(activity);
      }
    }

    /**
     * Keeps its own LoginSelectionViewModel provider, separate from AccessCodeComponentImpl's
     * provider of the same type.
     */
    private final class LoginProviderSelectionComponentImpl
        implements LoginProviderSelectionComponent {
      private Provider<LoginSelectionViewModel> loginSelectionViewModelProvider;

      @Override
      public void inject(LoginProviderSelectionActivity activity) {
        injectLoginProviderSelectionActivity(activity);
      }

      private void initialize(final LoginProviderSelectionActivity activityParam) {
        // Four root inputs: loginApiService, loginService, userService and errorReportingService.
        this.loginSelectionViewModelProvider =
            LoginSelectionViewModel_Factory.create(
                loginApiService, loginService, userService, errorReportingService);
      }

      /**
       * Five members. The view model factory is set first, then four root singletons.
       */
      private LoginProviderSelectionActivity injectLoginProviderSelectionActivity(
          LoginProviderSelectionActivity instance) {
        LoginProviderSelectionActivity_MembersInjector.injectViewModelFactory(
            instance, loginSelectionViewModelFactory());
        LoginProviderSelectionActivity_MembersInjector.injectErrorReportingService(
            instance, errorReportingService.get());
        LoginProviderSelectionActivity_MembersInjector.injectKeyboardUtils(
            instance, keyboardUtils.get());
        LoginProviderSelectionActivity_MembersInjector.injectEventBus(instance, eventBus.get());
        LoginProviderSelectionActivity_MembersInjector.injectConnectivityHelper(
            instance, connectivityHelper.get());
        return instance;
      }

      private com.lanteria.login.dagger.modules.app.ViewModelFactory<LoginSelectionViewModel>
          loginSelectionViewModelFactory() {
        return new com.lanteria.login.dagger.modules.app.ViewModelFactory<>(
            DoubleCheck.lazy(loginSelectionViewModelProvider));
      }

      private LoginProviderSelectionComponentImpl(
          LoginProviderSelectionActivity activityParam) {
        initialize(activityParam);
      }
    }

    /**
     * Requires an EmailLookupActivity.
     */
    private final class EmailLookupComponentBuilder implements EmailLookupComponent.Builder {
      private EmailLookupActivity activity;

      @Override
      public EmailLookupComponentBuilder activity(EmailLookupActivity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public EmailLookupComponent build() {
        Preconditions.checkBuilderRequirement(activity, EmailLookupActivity.class);
        return new EmailLookupComponentImpl(activity);
      }
    }

    private final class EmailLookupComponentImpl implements EmailLookupComponent {
      private Provider<EmailLookupViewModel> emailLookupViewModelProvider;

      @Override
      public void inject(EmailLookupActivity activity) {
        injectEmailLookupActivity(activity);
      }

      private void initialize(final EmailLookupActivity activityParam) {
        // The view model shares hostInterceptor and sharedPreferences with the main OkHttpClient
        // and OrgSelectionActivity, since both are root-scoped.
        this.emailLookupViewModelProvider =
            EmailLookupViewModel_Factory.create(
                loginApiService, errorReportingService, hostInterceptor, sharedPreferences);
      }

      /**
       * Eight members: the view model factory and seven root singletons, among them both MDM
       * restrictions and the general preferences.
       */
      private EmailLookupActivity injectEmailLookupActivity(EmailLookupActivity instance) {
        EmailLookupActivity_MembersInjector.injectViewModelFactory(
            instance, emailLookupViewModelFactory());
        EmailLookupActivity_MembersInjector.injectMdmRestrictions(instance, mdmRestrictions.get());
        EmailLookupActivity_MembersInjector.injectPrefs(
            instance, sharedPreferences.get());
        EmailLookupActivity_MembersInjector.injectInfoHelper(instance, infoHelper.get());
        EmailLookupActivity_MembersInjector.injectEventBus(instance, eventBus.get());
        EmailLookupActivity_MembersInjector.injectConnectivityHelper(
            instance, connectivityHelper.get());
        EmailLookupActivity_MembersInjector.injectErrorReportingService(
            instance, errorReportingService.get());
        EmailLookupActivity_MembersInjector.injectKeyboardUtils(instance, keyboardUtils.get());
        return instance;
      }

      /**
       * A new factory and a new Lazy on every call.
       */
      private com.lanteria.login.dagger.modules.app.ViewModelFactory<EmailLookupViewModel>
          emailLookupViewModelFactory() {
        return new com.lanteria.login.dagger.modules.app.ViewModelFactory<>(
            DoubleCheck.lazy(emailLookupViewModelProvider));
      }

      private EmailLookupComponentImpl(EmailLookupActivity activityParam) {
        initialize(activityParam);
      }
    }

    /**
     * Requires an AcceptTosActivity.
     */
    private final class AcceptTosComponentBuilder implements AcceptTosComponent.Builder {
      private AcceptTosActivity activity;

      @Override
      public AcceptTosComponentBuilder activity(AcceptTosActivity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public AcceptTosComponent build() {
        Preconditions.checkBuilderRequirement(activity, AcceptTosActivity.class);
        return new AcceptTosComponentImpl(activity);
      }
    }

    private final class AcceptTosComponentImpl implements AcceptTosComponent {
      private Provider<AcceptTosViewModel> acceptTosViewModelProvider;

      @Override
      public void inject(AcceptTosActivity activity) {
        injectAcceptTosActivity(activity);
      }

      private void initialize(final AcceptTosActivity activityParam) {
        // Takes userService and errorReportingService, the same instances the rest of the login
        // graph uses.
        this.acceptTosViewModelProvider =
            AcceptTosViewModel_Factory.create(userService, errorReportingService);
      }

      /**
       * Only the view model factory is injected.
       */
      private AcceptTosActivity injectAcceptTosActivity(AcceptTosActivity instance) {
        AcceptTosActivity_MembersInjector.injectViewModelFactory(
            instance, acceptTosViewModelFactory());
        return instance;
      }

      private com.lanteria.login.dagger.modules.app.ViewModelFactory<AcceptTosViewModel>
          acceptTosViewModelFactory() {
        return new com.lanteria.login.dagger.modules.app.ViewModelFactory<>(
            DoubleCheck.lazy(acceptTosViewModelProvider));
      }

      private AcceptTosComponentImpl(AcceptTosActivity activityParam) {
        initialize(activityParam);
      }
    }

    /**
     * Takes a WebLoginFragment rather than an activity.
     */
    private final class WebLoginComponentBuilder implements WebLoginComponent.Builder {
      private WebLoginFragment fragment;

      @Override
      public WebLoginComponentBuilder fragment(WebLoginFragment fragment) {
        // Rejects null. build() rejects a builder whose fragment was never set.
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      @Override
      public WebLoginComponent build() {
        Preconditions.checkBuilderRequirement(fragment, WebLoginFragment.class);
        return new WebLoginComponentImpl(fragment);
      }
    }

    private final class WebLoginComponentImpl implements WebLoginComponent {
      @Override
      public void inject(WebLoginFragment fragment) {
        injectWebLoginFragment(fragment);
      }

      private WebLoginComponentImpl(WebLoginFragment fragmentParam) {}

      /**
       * The fragment receives the root LoginService and ErrorReportingService. No view model is
       * involved.
       */
      private WebLoginFragment injectWebLoginFragment(WebLoginFragment instance) {
        WebLoginFragment_MembersInjector.injectLoginService(instance, loginService.get());
        WebLoginFragment_MembersInjector.injectErrorReportingService(
            instance, errorReportingService.get());
        return instance;
      }
    }

    /**
     * Requires a LoginWorkspaceSelectionActivity.
     */
    private final class WorkspaceSelectionComponentBuilder
        implements WorkspaceSelectionComponent.Builder {
      private LoginWorkspaceSelectionActivity activity;

      @Override
      public WorkspaceSelectionComponentBuilder activity(
          LoginWorkspaceSelectionActivity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public WorkspaceSelectionComponent build() {
        Preconditions.checkBuilderRequirement(activity, LoginWorkspaceSelectionActivity.class);
        return new WorkspaceSelectionComponentImpl(activity);
      }
    }

    private final class WorkspaceSelectionComponentImpl implements WorkspaceSelectionComponent {
      @Override
      public void inject(LoginWorkspaceSelectionActivity activity) {
        injectLoginWorkspaceSelectionActivity(activity);
      }

      private WorkspaceSelectionComponentImpl(
          LoginWorkspaceSelectionActivity activityParam) {}

      private LoginWorkspaceSelectionActivity injectLoginWorkspaceSelectionActivity(
          LoginWorkspaceSelectionActivity instance) {
        // The activity receives userService, eventBus and connectivityHelper from the root.
        LoginWorkspaceSelectionActivity_MembersInjector.injectUserService(instance, userService.get());
        LoginWorkspaceSelectionActivity_MembersInjector.injectEventBus(instance, eventBus.get());
        LoginWorkspaceSelectionActivity_MembersInjector.injectConnectivityHelper(
            instance, connectivityHelper.get());
        return instance;
      }
    }

    /**
     * Takes the ConnectivityChangeService instance itself.
     */
    private final class ConnectivityChangeServiceComponentBuilder
        implements ConnectivityChangeServiceComponent.Builder {
      private ConnectivityChangeService service;

      @Override
      public ConnectivityChangeServiceComponentBuilder service(
          ConnectivityChangeService service) {
        this.service = Preconditions.checkNotNull(service);
        return this;
      }

      @Override
      public ConnectivityChangeServiceComponent build() {
        Preconditions.checkBuilderRequirement(service, ConnectivityChangeService.class);
        return new ConnectivityChangeServiceComponentImpl(service);
      }
    }

    private final class ConnectivityChangeServiceComponentImpl
        implements ConnectivityChangeServiceComponent {
      @Override
      public void inject(ConnectivityChangeService service) {
        injectConnectivityChangeService(service);
      }

      private ConnectivityChangeServiceComponentImpl(ConnectivityChangeService serviceParam) {}

      private ConnectivityChangeService injectConnectivityChangeService(
          ConnectivityChangeService instance) {
        // The service gets the root EventBus, so its posts reach the same bus the login screens
        // read.
        ConnectivityChangeService_MembersInjector.injectEventBus(instance, eventBus.get());
        ConnectivityChangeService_MembersInjector.injectConnectivityHelper(
            instance, connectivityHelper.get());
        return instance;
      }
    }

    /**
     * Requires an OrgSelectionActivity.
     */
    private final class OrgSelectionComponentBuilder implements OrgSelectionComponent.Builder {
      private OrgSelectionActivity activity;

      @Override
      public OrgSelectionComponentBuilder activity(OrgSelectionActivity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public OrgSelectionComponent build() {
        Preconditions.checkBuilderRequirement(activity, OrgSelectionActivity.class);
        return new OrgSelectionComponentImpl(activity);
      }
    }

    private final class OrgSelectionComponentImpl implements OrgSelectionComponent {
      @Override
      public void inject(OrgSelectionActivity activity) {
        injectOrgSelectionActivity(activity);
      }

      private OrgSelectionComponentImpl(OrgSelectionActivity activityParam) {}

      private OrgSelectionActivity injectOrgSelectionActivity(OrgSelectionActivity instance) {
        // This is the same HostInterceptor object the main OkHttpClient holds.
        OrgSelectionActivity_MembersInjector.injectHostInterceptor(
            instance, hostInterceptor.get());
        OrgSelectionActivity_MembersInjector.injectSharedPreferences(
            instance, sharedPreferences.get());
        return instance;
      }
    }
  }

  /**
   * Reached through loginBuilder(). Each build() returns a new stateless LoginComponentImpl.
   */
  private final class LoginComponentBuilder implements LoginComponent.Builder {
    @Override
    public LoginComponent build() {
      return new LoginComponentImpl();
    }
  }

  /**
   * Holds no state. Its nested classes repeat AppLoginComponentImpl's member for member, so a
   * screen's wiring has to be changed in both places for the two login paths to stay alike.
   */
  private final class LoginComponentImpl implements LoginComponent {
    @Override
    public AppRestrictionsComponent.Builder appRestrictionsComponentBuilder() {
      // Fresh builder per call, as with every builder method in this class.
      return new AppRestrictionsComponentBuilder();
    }

    @Override
    public AccessCodeComponent.Builder accessCodeComponentBuilder() {
      return new AccessCodeComponentBuilder();
    }

    @Override
    public BootstrapComponent.Builder bootstrapComponentBuilder() {
      return new BootstrapComponentBuilder();
    }

    @Override
    public LoginProviderSelectionComponent.Builder loginProviderSelectionComponentBuilder() {
      return new LoginProviderSelectionComponentBuilder();
    }

    @Override
    public WorkspaceSelectionComponent.Builder workspaceSelectionComponentBuilder() {
      return new WorkspaceSelectionComponentBuilder();
    }

    @Override
    public ConnectivityChangeServiceComponent.Builder connectivityChangeServiceComponentBuilder() {
      return new ConnectivityChangeServiceComponentBuilder();
    }

    @Override
    public WebLoginComponent.Builder webLoginComponentBuilder() {
      return new WebLoginComponentBuilder();
    }

    @Override
    public EmailLookupComponent.Builder emailLookupComponentBuilder() {
      return new EmailLookupComponentBuilder();
    }

    @Override
    public OrgSelectionComponent.Builder orgSelectionComponentBuilder() {
      return new OrgSelectionComponentBuilder();
    }

    @Override
    public AcceptTosComponent.Builder acceptTosComponentBuilder() {
      return new AcceptTosComponentBuilder();
    }

    private LoginComponentImpl() {}

    /**
     * Same contract as the other receiver builder: a non-null receiver must be set before build().
     */
    private final class AppRestrictionsComponentBuilder implements AppRestrictionsComponent.Builder {
      private AppRestrictionsReceiver receiver;

      @Override
      public AppRestrictionsComponentBuilder receiver(AppRestrictionsReceiver receiver) {
        this.receiver = Preconditions.checkNotNull(receiver);
        return this;
      }

      @Override
      public AppRestrictionsComponent build() {
        Preconditions.checkBuilderRequirement(receiver, AppRestrictionsReceiver.class);
        return new AppRestrictionsComponentImpl(receiver);
      }
    }

    private final class AppRestrictionsComponentImpl implements AppRestrictionsComponent {
      @Override
      public void inject(AppRestrictionsReceiver receiver) {
        injectAppRestrictionsReceiver(receiver);
      }

      private AppRestrictionsComponentImpl(AppRestrictionsReceiver receiverParam) {}

      private AppRestrictionsReceiver injectAppRestrictionsReceiver(
          AppRestrictionsReceiver instance) {
        // Resolving loginService here can trigger construction of the whole login graph on first
        // use.
        AppRestrictionsReceiver_MembersInjector.injectLoginService(instance, loginService.get());
        AppRestrictionsReceiver_MembersInjector.injectMdmRestrictions(instance, mdmRestrictions.get());
        return instance;
      }
    }

    private final class BootstrapComponentBuilder implements BootstrapComponent.Builder {
      private BootstrapActivity activity;

      @Override
      public BootstrapComponentBuilder activity(BootstrapActivity activity) {
        // A null activity is rejected here. An unset one is rejected in build().
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public BootstrapComponent build() {
        Preconditions.checkBuilderRequirement(activity, BootstrapActivity.class);
        return new BootstrapComponentImpl(activity);
      }
    }

    private final class BootstrapComponentImpl implements BootstrapComponent {
      @Override
      public void inject(BootstrapActivity activity) {
        injectBootstrapActivity(activity);
      }

      private BootstrapComponentImpl(BootstrapActivity activityParam) {}

      private BootstrapActivity injectBootstrapActivity(BootstrapActivity instance) {
        // Receives the root's single LoginService.
        BootstrapActivity_MembersInjector.injectLoginService(instance, loginService.get());
        return instance;
      }
    }

    /**
     * Any Activity is accepted, because the injected targets are fragments.
     */
    private final class AccessCodeComponentBuilder implements AccessCodeComponent.Builder {
      private Activity activity;

      @Override
      public AccessCodeComponentBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public AccessCodeComponent build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new AccessCodeComponentImpl(activity);
      }
    }

    private final class AccessCodeComponentImpl implements AccessCodeComponent {
      private Provider<AccessCodeViewModel> accessCodeViewModelProvider;

      private Provider<LoginSelectionViewModel> loginSelectionViewModelProvider;

      @Override
      public void inject(AccessCodeFragment fragment) {
        injectAccessCodeFragment(fragment);
      }

      @Override
      public void inject(ProviderSelectionFragment fragment) {
        injectProviderSelectionFragment(fragment);
      }

      /**
       * Both view model providers are unscoped. Their single-instance limit comes only from the
       * DoubleCheck.lazy in the factory methods.
       */
      private void initialize(final Activity activityParam) {
        this.accessCodeViewModelProvider =
            AccessCodeViewModel_Factory.create(userService, loginService, errorReportingService);
        this.loginSelectionViewModelProvider =
            LoginSelectionViewModel_Factory.create(
                loginApiService, loginService, userService, errorReportingService);
      }

      /**
       * The event bus, keyboard helper, connectivity helper and a new view model factory, in that
       * order.
       */
      private AccessCodeFragment injectAccessCodeFragment(AccessCodeFragment instance) {
        AccessCodeFragment_MembersInjector.injectEventBus(instance, eventBus.get());
        AccessCodeFragment_MembersInjector.injectKeyboardUtils(instance, keyboardUtils.get());
        AccessCodeFragment_MembersInjector.injectConnectivityHelper(instance, connectivityHelper.get());
        AccessCodeFragment_MembersInjector.injectViewModelFactory(
            instance, accessCodeViewModelFactory());
        return instance;
      }

      private com.lanteria.login.dagger.modules.app.ViewModelFactory<AccessCodeViewModel>
          accessCodeViewModelFactory() {
        // A new login-module ViewModelFactory per call.
        return new com.lanteria.login.dagger.modules.app.ViewModelFactory<>(
            DoubleCheck.lazy(accessCodeViewModelProvider));
      }

      private ProviderSelectionFragment injectProviderSelectionFragment(
          ProviderSelectionFragment instance) {
        ProviderSelectionFragment_MembersInjector.injectViewModelFactory(
            instance, loginSelectionViewModelFactory());
        return instance;
      }

      private com.lanteria.login.dagger.modules.app.ViewModelFactory<LoginSelectionViewModel>
          loginSelectionViewModelFactory() {
        return new com.lanteria.login.dagger.modules.app.ViewModelFactory<>(
            DoubleCheck.lazy(loginSelectionViewModelProvider));
      }

      private AccessCodeComponentImpl(Activity activityParam) {
        initialize(activityParam);
      }
    }

    private final class LoginProviderSelectionComponentBuilder
        implements LoginProviderSelectionComponent.Builder {
      private LoginProviderSelectionActivity activity;

      @Override
      public LoginProviderSelectionComponentBuilder activity(
          LoginProviderSelectionActivity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public LoginProviderSelectionComponent build() {
        // build() checks that the activity was set before creating the impl.
        Preconditions.checkBuilderRequirement(activity, LoginProviderSelectionActivity.class);
        return new LoginProviderSelectionComponentImpl(activity);
      }
    }

    private final class LoginProviderSelectionComponentImpl
        implements LoginProviderSelectionComponent {
      private Provider<LoginSelectionViewModel> loginSelectionViewModelProvider;

      @Override
      public void inject(LoginProviderSelectionActivity activity) {
        injectLoginProviderSelectionActivity(activity);
      }

      private void initialize(final LoginProviderSelectionActivity activityParam) {
        // Same four inputs as the access-code component's selection provider, held as a separate
        // Provider object.
        this.loginSelectionViewModelProvider =
            LoginSelectionViewModel_Factory.create(
                loginApiService, loginService, userService, errorReportingService);
      }

      /**
       * Five members, mirroring the other login parent's injection for this activity.
       */
      private LoginProviderSelectionActivity injectLoginProviderSelectionActivity(
          LoginProviderSelectionActivity instance) {
        LoginProviderSelectionActivity_MembersInjector.injectViewModelFactory(
            instance, loginSelectionViewModelFactory());
        LoginProviderSelectionActivity_MembersInjector.injectErrorReportingService(
            instance, errorReportingService.get());
        LoginProviderSelectionActivity_MembersInjector.injectKeyboardUtils(
            instance, keyboardUtils.get());
        LoginProviderSelectionActivity_MembersInjector.injectEventBus(instance, eventBus.get());
        LoginProviderSelectionActivity_MembersInjector.injectConnectivityHelper(
            instance, connectivityHelper.get());
        return instance;
      }

      private com.lanteria.login.dagger.modules.app.ViewModelFactory<LoginSelectionViewModel>
          loginSelectionViewModelFactory() {
        return new com.lanteria.login.dagger.modules.app.ViewModelFactory<>(
            DoubleCheck.lazy(loginSelectionViewModelProvider));
      }

      private LoginProviderSelectionComponentImpl(
          LoginProviderSelectionActivity activityParam) {
        initialize(activityParam);
      }
    }

    private final class EmailLookupComponentBuilder implements EmailLookupComponent.Builder {
      private EmailLookupActivity activity;

      @Override
      public EmailLookupComponentBuilder activity(EmailLookupActivity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public EmailLookupComponent build() {
        Preconditions.checkBuilderRequirement(activity, EmailLookupActivity.class);
        return new EmailLookupComponentImpl(activity);
      }
    }

    private final class EmailLookupComponentImpl implements EmailLookupComponent {
      private Provider<EmailLookupViewModel> emailLookupViewModelProvider;

      @Override
      public void inject(EmailLookupActivity activity) {
        injectEmailLookupActivity(activity);
      }

      private void initialize(final EmailLookupActivity activityParam) {
        // Combines loginApiService with the root hostInterceptor and preferences.
        this.emailLookupViewModelProvider =
            EmailLookupViewModel_Factory.create(
                loginApiService, errorReportingService, hostInterceptor, sharedPreferences);
      }

      /**
       * Eight members, set in the same order as in the other login parent.
       */
      private EmailLookupActivity injectEmailLookupActivity(EmailLookupActivity instance) {
        EmailLookupActivity_MembersInjector.injectViewModelFactory(
            instance, emailLookupViewModelFactory());
        EmailLookupActivity_MembersInjector.injectMdmRestrictions(instance, mdmRestrictions.get());
        EmailLookupActivity_MembersInjector.injectPrefs(
            instance, sharedPreferences.get());
        EmailLookupActivity_MembersInjector.injectInfoHelper(instance, infoHelper.get());
        EmailLookupActivity_MembersInjector.injectEventBus(instance, eventBus.get());
        EmailLookupActivity_MembersInjector.injectConnectivityHelper(
            instance, connectivityHelper.get());
        EmailLookupActivity_MembersInjector.injectErrorReportingService(
            instance, errorReportingService.get());
        EmailLookupActivity_MembersInjector.injectKeyboardUtils(instance, keyboardUtils.get());
        return instance;
      }

      private com.lanteria.login.dagger.modules.app.ViewModelFactory<EmailLookupViewModel>
          emailLookupViewModelFactory() {
        return new com.lanteria.login.dagger.modules.app.ViewModelFactory<>(
            DoubleCheck.lazy(emailLookupViewModelProvider));
      }

      private EmailLookupComponentImpl(EmailLookupActivity activityParam) {
        initialize(activityParam);
      }
    }

    private final class AcceptTosComponentBuilder implements AcceptTosComponent.Builder {
      private AcceptTosActivity activity;

      @Override
      public AcceptTosComponentBuilder activity(AcceptTosActivity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public AcceptTosComponent build() {
        // Fails with IllegalStateException if activity() was never called.
        Preconditions.checkBuilderRequirement(activity, AcceptTosActivity.class);
        return new AcceptTosComponentImpl(activity);
      }
    }

    private final class AcceptTosComponentImpl implements AcceptTosComponent {
      private Provider<AcceptTosViewModel> acceptTosViewModelProvider;

      @Override
      public void inject(AcceptTosActivity activity) {
        injectAcceptTosActivity(activity);
      }

      private void initialize(final AcceptTosActivity activityParam) {
        // The view model reads userService and errorReportingService.
        this.acceptTosViewModelProvider =
            AcceptTosViewModel_Factory.create(userService, errorReportingService);
      }

      private AcceptTosActivity injectAcceptTosActivity(AcceptTosActivity instance) {
        AcceptTosActivity_MembersInjector.injectViewModelFactory(
            instance, acceptTosViewModelFactory());
        return instance;
      }

      private com.lanteria.login.dagger.modules.app.ViewModelFactory<AcceptTosViewModel>
          acceptTosViewModelFactory() {
        return new com.lanteria.login.dagger.modules.app.ViewModelFactory<>(
            DoubleCheck.lazy(acceptTosViewModelProvider));
      }

      private AcceptTosComponentImpl(AcceptTosActivity activityParam) {
        initialize(activityParam);
      }
    }

    private final class WebLoginComponentBuilder implements WebLoginComponent.Builder {
      private WebLoginFragment fragment;

      /**
       * Rejects a null fragment immediately.
       */
      @Override
      public WebLoginComponentBuilder fragment(WebLoginFragment fragment) {
        this.fragment = Preconditions.checkNotNull(fragment);
        return this;
      }

      @Override
      public WebLoginComponent build() {
        Preconditions.checkBuilderRequirement(fragment, WebLoginFragment.class);
        return new WebLoginComponentImpl(fragment);
      }
    }

    private final class WebLoginComponentImpl implements WebLoginComponent {
      @Override
      public void inject(WebLoginFragment fragment) {
        injectWebLoginFragment(fragment);
      }

      private WebLoginComponentImpl(WebLoginFragment fragmentParam) {}

      private WebLoginFragment injectWebLoginFragment(WebLoginFragment instance) {
        // Injects the root LoginService and ErrorReportingService.
        WebLoginFragment_MembersInjector.injectLoginService(instance, loginService.get());
        WebLoginFragment_MembersInjector.injectErrorReportingService(
            instance, errorReportingService.get());
        return instance;
      }
    }

    private final class WorkspaceSelectionComponentBuilder
        implements WorkspaceSelectionComponent.Builder {
      private LoginWorkspaceSelectionActivity activity;

      @Override
      public WorkspaceSelectionComponentBuilder activity(
          LoginWorkspaceSelectionActivity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public WorkspaceSelectionComponent build() {
        // Requires the workspace selection activity to be set first.
        Preconditions.checkBuilderRequirement(activity, LoginWorkspaceSelectionActivity.class);
        return new WorkspaceSelectionComponentImpl(activity);
      }
    }

    private final class WorkspaceSelectionComponentImpl implements WorkspaceSelectionComponent {
      @Override
      public void inject(LoginWorkspaceSelectionActivity activity) {
        injectLoginWorkspaceSelectionActivity(activity);
      }

      private WorkspaceSelectionComponentImpl(
          LoginWorkspaceSelectionActivity activityParam) {}

      private LoginWorkspaceSelectionActivity injectLoginWorkspaceSelectionActivity(
          LoginWorkspaceSelectionActivity instance) {
        // Same three root singletons as the other login parent's version.
        LoginWorkspaceSelectionActivity_MembersInjector.injectUserService(instance, userService.get());
        LoginWorkspaceSelectionActivity_MembersInjector.injectEventBus(instance, eventBus.get());
        LoginWorkspaceSelectionActivity_MembersInjector.injectConnectivityHelper(
            instance, connectivityHelper.get());
        return instance;
      }
    }

    private final class ConnectivityChangeServiceComponentBuilder
        implements ConnectivityChangeServiceComponent.Builder {
      private ConnectivityChangeService service;

      @Override
      public ConnectivityChangeServiceComponentBuilder service(
          ConnectivityChangeService service) {
        // Rejects a null service immediately.
        this.service = Preconditions.checkNotNull(service);
        return this;
      }

      @Override
      public ConnectivityChangeServiceComponent build() {
        Preconditions.checkBuilderRequirement(service, ConnectivityChangeService.class);
        return new ConnectivityChangeServiceComponentImpl(service);
      }
    }

    private final class ConnectivityChangeServiceComponentImpl
        implements ConnectivityChangeServiceComponent {
      @Override
      public void inject(ConnectivityChangeService service) {
        injectConnectivityChangeService(service);
      }

      private ConnectivityChangeServiceComponentImpl(ConnectivityChangeService serviceParam) {}

      private ConnectivityChangeService injectConnectivityChangeService(
          ConnectivityChangeService instance) {
        // The root EventBus and ConnectivityHelper.
        ConnectivityChangeService_MembersInjector.injectEventBus(instance, eventBus.get());
        ConnectivityChangeService_MembersInjector.injectConnectivityHelper(
            instance, connectivityHelper.get());
        return instance;
      }
    }

    private final class OrgSelectionComponentBuilder implements OrgSelectionComponent.Builder {
      private OrgSelectionActivity activity;

      @Override
      public OrgSelectionComponentBuilder activity(OrgSelectionActivity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public OrgSelectionComponent build() {
        // Checks the activity before creating the impl.
        Preconditions.checkBuilderRequirement(activity, OrgSelectionActivity.class);
        return new OrgSelectionComponentImpl(activity);
      }
    }

    private final class OrgSelectionComponentImpl implements OrgSelectionComponent {
      @Override
      public void inject(OrgSelectionActivity activity) {
        injectOrgSelectionActivity(activity);
      }

      private OrgSelectionComponentImpl(OrgSelectionActivity activityParam) {}

      private OrgSelectionActivity injectOrgSelectionActivity(OrgSelectionActivity instance) {
        // Shared HostInterceptor and general preferences from the root.
        OrgSelectionActivity_MembersInjector.injectHostInterceptor(
            instance, hostInterceptor.get());
        OrgSelectionActivity_MembersInjector.injectSharedPreferences(
            instance, sharedPreferences.get());
        return instance;
      }
    }
  }

  /**
   * Each build() creates a new AppUserComponentImpl, and its constructor builds that user scope's
   * own provider set.
   */
  private final class AppUserComponentBuilder implements AppUserComponent.Builder {
    @Override
    public AppUserComponent build() {
      return new AppUserComponentImpl();
    }
  }

  private final class AppUserComponentImpl implements AppUserComponent {
    /**
     * Scoped to this user component. The FCM handler, Dispatcher, NavDrawer screens and the
     * Publisher and ActionList view models all get this one object.
     */
    private Provider<GroupSettings> groupSettings;

    /**
     * Built from the root accountsApiInterface and userLoginSession, and cached per user
     * component.
     */
    private Provider<AccountsService> accountsService;

    /**
     * The content data source, content data source factory and content repository form a chain:
     * each is built from the one before it plus root API and user services.
     */
    private Provider<ContentDataSource> contentDataSource;

    private Provider<ContentDataSourceFactory> contentDataSourceFactory;

    private Provider<ContentRepository> contentRepository;

    /**
     * Built from summarizerApiInterface and userService.
     */
    private Provider<SummarizerRepository> summarizerRepository;

    /**
     * Built from feedbackApiInterface, errorReportingService and infoHelper.
     */
    private Provider<FeedbackService> feedbackService;

    /**
     * Each of the four mail data sources is paired with a factory field built from it.
     * MailRepository receives all four factories.
     */
    private Provider<EmailCampaignsDataSource> emailCampaignsDataSource;

    private Provider<EmailCampaignsDataSourceFactory> emailCampaignsDataSourceFactory;

    private Provider<TemplateListDataSource> templateListDataSource;

    private Provider<TemplateListDataSourceFactory> templateListDataSourceFactory;

    private Provider<ScheduledEmailsDataSource> scheduledEmailsDataSource;

    private Provider<ScheduledEmailsDataSourceFactory> scheduledEmailsDataSourceFactory;

    private Provider<PreviousEmailsDataSource> previousEmailsDataSource;

    private Provider<PreviousEmailsDataSourceFactory> previousEmailsDataSourceFactory;

    /**
     * Receives the mail API, the session and the four data source factories.
     */
    private Provider<MailRepository> mailRepository;

    /**
     * The business contact and email data source factories are not used at this level. Each
     * AppGroupComponentImpl hands them to its own ContactsRepository.
     */
    private Provider<BusinessContactDatasource> businessContactDatasource;

    private Provider<BusinessContactDataSourceFactory> businessContactDataSourceFactory;

    private Provider<BusinessEmailsDatasource> businessEmailsDatasource;

    private Provider<BusinessEmailsDataSourceFactory> businessEmailsDataSourceFactory;

    /**
     * Built from actionListApiInterface and userLoginSession. The FollowUp and ActionList screens
     * read it.
     */
    private Provider<ActionListService> actionListService;

    @Override
    public GroupComponent.Builder build() {
      return new GroupComponentBuilder();
    }

    @Override
    public AppGroupComponent.Builder getAppGroupComponentBuilder() {
      return new AppGroupComponentBuilder();
    }

    private AppUserComponentImpl() {
      // All providers are created here, so the nested screen components can capture them.
      initialize();
    }

    /**
     * Order rule as in the root: each data source is assigned before its factory, and each factory
     * before the repository that captures it. Moving mailRepository above a data source factory
     * would capture a null provider.
     */
    private void initialize() {
      // A class factory with no inputs, cached once per user component.
      this.groupSettings = DoubleCheck.provider(GroupSettings_Factory.getInstance());
      this.accountsService =
          DoubleCheck.provider(AccountsService_Factory.create(accountsApiInterface, userLoginSession));
      this.contentDataSource =
          DoubleCheck.provider(
              ContentDataSource_Factory.create(
                  contentApiInterface, userService, errorReportingService));
      this.contentDataSourceFactory =
          DoubleCheck.provider(ContentDataSourceFactory_Factory.create(contentDataSource));
      // Needs contentDataSourceFactory, assigned just above.
      this.contentRepository =
          DoubleCheck.provider(
              ContentRepository_Factory.create(
                  contentApiInterface, userService, contentDataSourceFactory));
      this.summarizerRepository =
          DoubleCheck.provider(SummarizerRepository_Factory.create(summarizerApiInterface, userService));
      this.feedbackService =
          DoubleCheck.provider(FeedbackService_Factory.create(feedbackApiInterface, errorReportingService, infoHelper));
      this.emailCampaignsDataSource =
          DoubleCheck.provider(
              EmailCampaignsDataSource_Factory.create(
                  mailApiInterface, userLoginSession, errorReportingService));
      this.emailCampaignsDataSourceFactory =
          DoubleCheck.provider(EmailCampaignsDataSourceFactory_Factory.create(emailCampaignsDataSource));
      this.templateListDataSource =
          DoubleCheck.provider(
              TemplateListDataSource_Factory.create(
                  mailApiInterface, userLoginSession, errorReportingService));
      this.templateListDataSourceFactory =
          DoubleCheck.provider(TemplateListDataSourceFactory_Factory.create(templateListDataSource));
      this.scheduledEmailsDataSource =
          DoubleCheck.provider(
              ScheduledEmailsDataSource_Factory.create(
                  mailApiInterface, userLoginSession, errorReportingService));
      this.scheduledEmailsDataSourceFactory =
          DoubleCheck.provider(ScheduledEmailsDataSourceFactory_Factory.create(scheduledEmailsDataSource));
      this.previousEmailsDataSource =
          DoubleCheck.provider(
              PreviousEmailsDataSource_Factory.create(
                  mailApiInterface, userLoginSession, errorReportingService));
      this.previousEmailsDataSourceFactory =
          DoubleCheck.provider(PreviousEmailsDataSourceFactory_Factory.create(previousEmailsDataSource));
      // Captures all four mail data source factories, so it must follow them.
      this.mailRepository =
          DoubleCheck.provider(
              MailRepository_Factory.create(
                  mailApiInterface,
                  userLoginSession,
                  emailCampaignsDataSourceFactory,
                  templateListDataSourceFactory,
                  scheduledEmailsDataSourceFactory,
                  previousEmailsDataSourceFactory));
      // This data source and the next are kept per user component. Each group's ContactsRepository
      // reaches them through their factories.
      this.businessContactDatasource =
          DoubleCheck.provider(
              BusinessContactDatasource_Factory.create(
                  contactsApiInterface, userLoginSession, errorReportingService));
      this.businessContactDataSourceFactory =
          DoubleCheck.provider(BusinessContactDataSourceFactory_Factory.create(businessContactDatasource));
      this.businessEmailsDatasource =
          DoubleCheck.provider(
              BusinessEmailsDatasource_Factory.create(
                  contactsApiInterface, userLoginSession, errorReportingService));
      this.businessEmailsDataSourceFactory =
          DoubleCheck.provider(BusinessEmailsDataSourceFactory_Factory.create(businessEmailsDatasource));
      // Last in the order because nothing here depends on it.
      this.actionListService =
          DoubleCheck.provider(ActionListService_Factory.create(actionListApiInterface, userLoginSession));
    }

    @Override
    public void inject(FCMMessageHandler fcmMessageHandler) {
      injectFcmMessageHandler(fcmMessageHandler);
    }

    @Override
    public DispatcherComponent.Builder getDispatcherComponentBuilder() {
      return new DispatcherComponentBuilder();
    }

    @Override
    public GroupSelectionComponent.Builder getGroupSelectionComponentBuilder() {
      return new GroupSelectionComponentBuilder();
    }

    /**
     * Eight members. GroupSettings comes from this user component, and the other seven are root
     * singletons.
     */
    private FCMMessageHandler injectFcmMessageHandler(FCMMessageHandler instance) {
      FCMMessageHandler_MembersInjector.injectGson(instance, gson.get());
      FCMMessageHandler_MembersInjector.injectErrorReportingService(
          instance, errorReportingService.get());
      FCMMessageHandler_MembersInjector.injectNotificationManager(
          instance, notificationManager.get());
      FCMMessageHandler_MembersInjector.injectUserService(instance, userService.get());
      FCMMessageHandler_MembersInjector.injectGroupSettings(instance, groupSettings.get());
      FCMMessageHandler_MembersInjector.injectInstanceIDService(
          instance, instanceIdService.get());
      FCMMessageHandler_MembersInjector.injectLoginService(instance, loginService.get());
      FCMMessageHandler_MembersInjector.injectEventBus(instance, eventBus.get());
      return instance;
    }

    /**
     * Any Activity may be set. The component injects DispatcherActivity.
     */
    private final class DispatcherComponentBuilder implements DispatcherComponent.Builder {
      private Activity activity;

      @Override
      public DispatcherComponentBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public DispatcherComponent build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new DispatcherComponentImpl(activity);
      }
    }

    private final class DispatcherComponentImpl implements DispatcherComponent {
      @Override
      public void inject(DispatcherActivity activity) {
        injectDispatcherActivity(activity);
      }

      private DispatcherComponentImpl(Activity activityParam) {}

      /**
       * Eight members. accountsService and groupSettings are this user component's own; the rest
       * come from the root.
       */
      private DispatcherActivity injectDispatcherActivity(DispatcherActivity instance) {
        DispatcherActivity_MembersInjector.injectUserService(instance, userService.get());
        DispatcherActivity_MembersInjector.injectLoginService(instance, loginService.get());
        DispatcherActivity_MembersInjector.injectSharedPrefs(
            instance, sharedPreferences.get());
        DispatcherActivity_MembersInjector.injectGroupSettings(instance, groupSettings.get());
        DispatcherActivity_MembersInjector.injectErrorReportingService(
            instance, errorReportingService.get());
        DispatcherActivity_MembersInjector.injectEventBus(instance, eventBus.get());
        DispatcherActivity_MembersInjector.injectAccountsService(instance, accountsService.get());
        DispatcherActivity_MembersInjector.injectVault(instance, vault.get());
        return instance;
      }
    }

    /**
     * Any Activity may be set. Only GroupSelectionActivity is injected.
     */
    private final class GroupSelectionComponentBuilder implements GroupSelectionComponent.Builder {
      private Activity activity;

      @Override
      public GroupSelectionComponentBuilder activity(Activity activity) {
        this.activity = Preconditions.checkNotNull(activity);
        return this;
      }

      @Override
      public GroupSelectionComponent build() {
        Preconditions.checkBuilderRequirement(activity, Activity.class);
        return new GroupSelectionComponentImpl(activity);
      }
    }

    private final class GroupSelectionComponentImpl implements GroupSelectionComponent {
      @Override
      public void inject(GroupSelectionActivity activity) {
        injectGroupSelectionActivity(activity);
      }

      private GroupSelectionComponentImpl(Activity activityParam) {}

      /**
       * The user service, event bus and connectivity helper from the root.
       */
      private GroupSelectionActivity injectGroupSelectionActivity(GroupSelectionActivity instance) {
        GroupSelectionActivity_MembersInjector.injectUserService(instance, userService.get());
        GroupSelectionActivity_MembersInjector.injectEventBus(instance, eventBus.get());
        GroupSelectionActivity_MembersInjector.injectConnectivityHelper(
            instance, connectivityHelper.get());
        return instance;
      }
    }

    /**
     * Each build() runs AppGroupComponentImpl's initialize(), giving a new pair of group-scoped
     * repositories.
     */
    private final class AppGroupComponentBuilder implements AppGroupComponent.Builder {
      @Override
      public AppGroupComponent build() {
        return new AppGroupComponentImpl();
      }
    }

    /**
     * One instance per getAppGroupComponentBuilder().build(), with its own LocalIdentityRepository
     * and ContactsRepository. Screen components created under it share those two.
     */
    private final class AppGroupComponentImpl implements AppGroupComponent {
      /**
       * Built from the Application, cached per group component.
       */
      private Provider<LocalIdentityRepository> localIdentityRepository;

      /**
       * Mixes root providers with this user component's business data source factories and the
       * group's own LocalIdentityRepository.
       */
      private Provider<ContactsRepository> contactsRepository;

      private AppGroupComponentImpl() {
        initialize();
      }

      /**
       * localIdentityRepository must be assigned first, because the ContactsRepository factory
       * captures it.
       */
      private void initialize() {
        this.localIdentityRepository =
            DoubleCheck.provider(LocalIdentityRepository_Factory.create(applicationProvider));
        this.contactsRepository =
            DoubleCheck.provider(
                ContactsRepository_Factory.create(
                    contactsApiInterface,
                    userLoginSession,
                    localIdentityRepository,
                    businessContactDataSourceFactory,
                    businessEmailsDataSourceFactory));
      }

      /**
       * Every screen builder method in this class returns a new builder per call. Each screen
       * component therefore has its own intent-derived values and view model providers, while
       * sharing this group's repositories.
       */
      @Override
      public FollowUpComponent.Builder followUpComponentBuilder() {
        return new FollowUpComponentBuilder();
      }

      @Override
      public AddSubscribersComponent.Builder addSubscribersComponentBuilder() {
        return new AddSubscribersComponentBuilder();
      }

      @Override
      public ContactsComponent.Builder contactsComponentBuilder() {
        return new ContactsComponentBuilder();
      }

      @Override
      public PublisherComponent.Builder publisherComponentBuilder() {
        return new PublisherComponentBuilder();
      }

      @Override
      public ContactDetailsComponent.Builder contactDetailsComponentBuilder() {
        return new ContactDetailsComponentBuilder();
      }

      @Override
      public PreviewPostComponent.Builder previewPostComponentBuilder() {
        return new PreviewPostComponentBuilder();
      }

      @Override
      public ActionListComponent.Builder actionListComponentBuilder() {
        return new ActionListComponentBuilder();
      }

      @Override
      public BiometricAuthComponent.Builder biometricAuthComponentBuilder() {
        return new BiometricAuthComponentBuilder();
      }

      @Override
      public SettingsComponent.Builder settingsComponentBuilder() {
        return new SettingsComponentBuilder();
      }

      @Override
      public ComposeEmailComponent.Builder composeEmailComponentBuilder() {
        return new ComposeEmailComponentBuilder();
      }

      @Override
      public TemplateListComponent.Builder templateListComponentBuilder() {
        return new TemplateListComponentBuilder();
      }

      @Override
      public EditContactComponent.Builder editContactComponentBuilder() {
        return new EditContactComponentBuilder();
      }

      @Override
      public WelcomeComponent.Builder welcomeComponentBuilder() {
        return new WelcomeComponentBuilder();
      }

      @Override
      public FeedbackComponent.Builder feedbackComponentBuilder() {
        return new FeedbackComponentBuilder();
      }

      @Override
      public NavDrawerComponent.Builder navDrawerComponentBuilder() {
        return new NavDrawerComponentBuilder();
      }

      @Override
      public EmailPreviewComponent.Builder emailPreviewComponentBuilder() {
        return new EmailPreviewComponentBuilder();
      }

      @Override
      public CampaignDetailsComponent.Builder campaignDetailsComponentBuilder() {
        return new CampaignDetailsComponentBuilder();
      }

      @Override
      public PublisherAccountSelectionComponent.Builder publisherAccountSelectionComponentBuilder() {
        return new PublisherAccountSelectionComponentBuilder();
      }

      @Override
      public WebContactComponent.Builder webContactComponentBuilder() {
        return new WebContactComponentBuilder();
      }

      @Override
      public SocialComponent.Builder socialComponentBuilder() {
        return new SocialComponentBuilder();
      }

      @Override
      public PublisherTimeComponent.Builder publisherTimeComponentBuilder() {
        return new PublisherTimeComponentBuilder();
      }

      @Override
      public MailComponent.Builder mailComponentBuilder() {
        return new MailComponentBuilder();
      }

      /**
       * A non-null Activity is required. build() creates new FollowUpModule and BundleModule
       * instances for each component.
       */
      private final class FollowUpComponentBuilder implements FollowUpComponent.Builder {
        private Activity activity;

        @Override
        public FollowUpComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public FollowUpComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new FollowUpComponentImpl(new FollowUpModule(), new BundleModule(), activity);
        }
      }

      /**
       * Values read from the launching activity's intent are cached once per component, so each
       * FollowUp screen instance gets its own.
       */
      private final class FollowUpComponentImpl implements FollowUpComponent {
        /**
         * Wraps the activity given to the builder.
         */
        private Provider<Activity> activityProvider;

        /**
         * Scoped, so every consumer in this component reads one Intent from BundleModule.
         */
        private Provider<Intent> intentProvider;

        /**
         * Parsed by FollowUpModule from the intent and cached. The activity and the view model
         * receive the same NewLead object.
         */
        private Provider<ActionCard.NewLead> newLeadProvider;

        /**
         * Unscoped. It combines the cached NewLead with the user-scope ActionListService.
         */
        private Provider<FollowUpViewModel> followUpViewModelProvider;

        @Override
        public void inject(FollowUpActivity activity) {
          injectFollowUpActivity(activity);
        }

        private void initialize(
            final FollowUpModule followUpModuleParam,
            final BundleModule bundleModuleParam,
            final Activity activityParam) {
          // Assigned first, because intentProvider captures it and newLeadProvider captures
          // intentProvider.
          this.activityProvider = InstanceFactory.create(activityParam);
          this.intentProvider =
              DoubleCheck.provider(
                  BundleModule_ProvidesIntentFactory.create(bundleModuleParam, activityProvider));
          this.newLeadProvider =
              DoubleCheck.provider(
                  FollowUpModule_ProvidesFollowUpModuleFactory.create(
                      followUpModuleParam, intentProvider));
          this.followUpViewModelProvider =
              FollowUpViewModel_Factory.create(
                  newLeadProvider, actionListService, errorReportingService);
        }

        private FollowUpActivity injectFollowUpActivity(FollowUpActivity instance) {
          // The activity's NewLead is the cached instance, not a fresh parse of the intent.
          FollowUpActivity_MembersInjector.injectNewLead(instance, newLeadProvider.get());
          FollowUpActivity_MembersInjector.injectViewModelFactory(
              instance, followUpViewModelFactory());
          return instance;
        }

        /**
         * Each call wraps the unscoped provider in a new Lazy.
         */
        private ViewModelFactory<FollowUpViewModel> followUpViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(followUpViewModelProvider));
        }

        private FollowUpComponentImpl(
            FollowUpModule followUpModuleParam,
            BundleModule bundleModuleParam,
            Activity activityParam) {
          initialize(followUpModuleParam, bundleModuleParam, activityParam);
        }
      }

      /**
       * build() creates fresh AddSubscribersModule and BundleModule instances, so the two fragment
       * instances are new for each component.
       */
      private final class AddSubscribersComponentBuilder implements AddSubscribersComponent.Builder {
        private Activity activity;

        @Override
        public AddSubscribersComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public AddSubscribersComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new AddSubscribersComponentImpl(
              new AddSubscribersModule(), new BundleModule(), activity);
        }
      }

      /**
       * The activity and both fragments are injected from one component, so they share the cached
       * EmailCampaign and fragment objects.
       */
      private final class AddSubscribersComponentImpl implements AddSubscribersComponent {
        private Provider<Activity> activityProvider;

        private Provider<Intent> intentProvider;

        /**
         * Read from the intent by AddSubscribersModule and cached. Both subscriber view models and
         * the activity use this one campaign.
         */
        private Provider<EmailCampaign> emailCampaignProvider;

        /**
         * The module creates this fragment once per component, and the activity receives that
         * instance.
         */
        private Provider<BusinessSubscribersFragment> businessSubscribersFragmentProvider;

        /**
         * Cached per component, like the business fragment.
         */
        private Provider<LocalSubscribersFragment> localSubscribersFragmentProvider;

        /**
         * Unscoped. It combines mailRepository, this group's contactsRepository, error reporting
         * and the cached campaign.
         */
        private Provider<BusinessSubscribersViewModel> businessSubscribersViewModelProvider;

        /**
         * Unscoped. It uses the Application, mailRepository, error reporting and the cached
         * campaign, but not contactsRepository.
         */
        private Provider<LocalSubscribersViewModel> localSubscribersViewModelProvider;

        @Override
        public void inject(AddSubscribersActivity activity) {
          injectAddSubscribersActivity(activity);
        }

        @Override
        public void inject(BusinessSubscribersFragment businessSubscribersFragment) {
          injectBusinessSubscribersFragment(businessSubscribersFragment);
        }

        @Override
        public void inject(LocalSubscribersFragment localSubscribersFragment) {
          injectLocalSubscribersFragment(localSubscribersFragment);
        }

        private void initialize(
            final AddSubscribersModule addSubscribersModuleParam,
            final BundleModule bundleModuleParam,
            final Activity activityParam) {
          // The activity, intent and campaign providers must be set in this order, because each
          // captures the one before it.
          this.activityProvider = InstanceFactory.create(activityParam);
          this.intentProvider =
              DoubleCheck.provider(
                  BundleModule_ProvidesIntentFactory.create(bundleModuleParam, activityProvider));
          this.emailCampaignProvider =
              DoubleCheck.provider(
                  AddSubscribersModule_ProvidesEmailCampaignFactory.create(
                      addSubscribersModuleParam, intentProvider));
          this.businessSubscribersFragmentProvider =
              DoubleCheck.provider(
                  AddSubscribersModule_ProvidesBusinessSubscribersFragmentFactory.create(
                      addSubscribersModuleParam));
          this.localSubscribersFragmentProvider =
              DoubleCheck.provider(
                  AddSubscribersModule_ProvidesLocalSubscribersFragmentFactory.create(
                      addSubscribersModuleParam));
          this.businessSubscribersViewModelProvider =
              BusinessSubscribersViewModel_Factory.create(
                  mailRepository, contactsRepository, errorReportingService, emailCampaignProvider);
          this.localSubscribersViewModelProvider =
              LocalSubscribersViewModel_Factory.create(
                  applicationProvider, mailRepository, errorReportingService, emailCampaignProvider);
        }

        /**
         * Five members, among them the two fragment instances the activity will host.
         */
        private AddSubscribersActivity injectAddSubscribersActivity(
            AddSubscribersActivity instance) {
          AddSubscribersActivity_MembersInjector.injectErrorReportingService(
              instance, errorReportingService.get());
          AddSubscribersActivity_MembersInjector.injectCampaign(
              instance, emailCampaignProvider.get());
          AddSubscribersActivity_MembersInjector.injectBusinessFragment(
              instance, businessSubscribersFragmentProvider.get());
          AddSubscribersActivity_MembersInjector.injectLocalFragment(
              instance, localSubscribersFragmentProvider.get());
          AddSubscribersActivity_MembersInjector.injectViewModelFactory(
              instance, addSubscribersViewModelFactory());
          return instance;
        }

        /**
         * Receives its own view model factory and a separate AddSubscribers view model factory.
         */
        private BusinessSubscribersFragment injectBusinessSubscribersFragment(
            BusinessSubscribersFragment instance) {
          BusinessSubscribersFragment_MembersInjector.injectBusinessSubscribersViewModelFactory(
              instance, businessSubscribersViewModelFactory());
          BusinessSubscribersFragment_MembersInjector.injectAddSubscribersViewModelFactory(
              instance, addSubscribersViewModelFactory());
          return instance;
        }

        /**
         * Mirrors the business fragment: a local view model factory plus an AddSubscribers one.
         */
        private LocalSubscribersFragment injectLocalSubscribersFragment(
            LocalSubscribersFragment instance) {
          LocalSubscribersFragment_MembersInjector.injectLocalSubscribersViewModelFactory(
              instance, localSubscribersViewModelFactory());
          LocalSubscribersFragment_MembersInjector.injectAddSubscribersViewModelFactory(
              instance, addSubscribersViewModelFactory());
          return instance;
        }

        /**
         * The factory takes no inputs and is created inline. Example: the activity and both
         * fragments each call this method, giving three factories with three independent Lazy
         * instances.
         */
        private ViewModelFactory<AddSubscribersViewModel> addSubscribersViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(AddSubscribersViewModel_Factory.create()));
        }

        private ViewModelFactory<BusinessSubscribersViewModel> businessSubscribersViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(businessSubscribersViewModelProvider));
        }

        private ViewModelFactory<LocalSubscribersViewModel> localSubscribersViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(localSubscribersViewModelProvider));
        }

        private AddSubscribersComponentImpl(
            AddSubscribersModule addSubscribersModuleParam,
            BundleModule bundleModuleParam,
            Activity activityParam) {
          initialize(addSubscribersModuleParam, bundleModuleParam, activityParam);
        }
      }

      /**
       * build() passes only a new ContactsModule. There is no BundleModule, so nothing here is
       * read from the intent.
       */
      private final class ContactsComponentBuilder implements ContactsComponent.Builder {
        private Activity activity;

        @Override
        public ContactsComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public ContactsComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new ContactsComponentImpl(new ContactsModule(), activity);
        }
      }

      /**
       * Two fragments and the activity share this component's cached fragment and ContentResolver
       * providers.
       */
      private final class ContactsComponentImpl implements ContactsComponent {
        private Provider<BusinessContactsFragment> businessContactsFragmentProvider;

        private Provider<LocalContactsFragment> localContactsFragmentProvider;

        private Provider<BusinessContactsViewModel> businessContactsViewModelProvider;

        private Provider<LocalContactsViewModel> localContactsViewModelProvider;

        @Override
        public void inject(BusinessContactsFragment businessContactsFragment) {
          injectBusinessContactsFragment(businessContactsFragment);
        }

        @Override
        public void inject(ContactsActivity activity) {
          injectContactsActivity(activity);
        }

        @Override
        public void inject(LocalContactsFragment localContactsFragment) {
          injectLocalContactsFragment(localContactsFragment);
        }

        /**
         * contentResolverProvider is assigned before localContactsViewModelProvider, which
         * captures it. Swapping those two lines would capture null.
         */
        private void initialize(final ContactsModule contactsModuleParam, final Activity activityParam) {
          this.businessContactsFragmentProvider =
              DoubleCheck.provider(ContactsModule_ProvidesBusinessContactsFragmentFactory.create(contactsModuleParam));
          this.localContactsFragmentProvider =
              DoubleCheck.provider(ContactsModule_ProvidesLocalContactsFragmentFactory.create(contactsModuleParam));
          // Unscoped. It reads this group's ContactsRepository.
          this.businessContactsViewModelProvider =
              BusinessContactsViewModel_Factory.create(applicationProvider, contactsRepository);
          this.contentResolverProvider =
              DoubleCheck.provider(ContactsModule_ProvidesContentResolverFactory.create(contactsModuleParam, applicationProvider));
          this.localContactsViewModelProvider =
              LocalContactsViewModel_Factory.create(contentResolverProvider, applicationProvider);
        }

        /**
         * Declared after initialize(). Java field position does not affect use, but its assignment
         * order inside initialize() does.
         */
        private Provider<ContentResolver> contentResolverProvider;

        /**
         * The user service, a business view model factory and a contacts view model factory.
         */
        private BusinessContactsFragment injectBusinessContactsFragment(
            BusinessContactsFragment instance) {
          BusinessContactsFragment_MembersInjector.injectUserService(instance, userService.get());
          BusinessContactsFragment_MembersInjector.injectBusinessContactsViewModelFactory(
              instance, businessContactsViewModelFactory());
          BusinessContactsFragment_MembersInjector.injectContactsViewModelFactory(
              instance, contactsViewModelFactory());
          return instance;
        }

        /**
         * The seven NavDrawerActivity members are injected first, then the ContactsActivity
         * members. The same seven-member block appears for every screen that extends the
         * navigation drawer.
         */
        private ContactsActivity injectContactsActivity(ContactsActivity instance) {
          NavDrawerActivity_MembersInjector.injectEventBus(instance, eventBus.get());
          NavDrawerActivity_MembersInjector.injectUserService(instance, userService.get());
          NavDrawerActivity_MembersInjector.injectLoginService(instance, loginService.get());
          NavDrawerActivity_MembersInjector.injectGroupSettings(instance, groupSettings.get());
          NavDrawerActivity_MembersInjector.injectConnectivityHelper(
              instance, connectivityHelper.get());
          NavDrawerActivity_MembersInjector.injectErrorReportingService(
              instance, errorReportingService.get());
          NavDrawerActivity_MembersInjector.injectVault(instance, vault.get());
          ContactsActivity_MembersInjector.injectBusinessFragment(
              instance, businessContactsFragmentProvider.get());
          ContactsActivity_MembersInjector.injectLocalFragment(
              instance, localContactsFragmentProvider.get());
          ContactsActivity_MembersInjector.injectViewModelFactory(
              instance, contactsViewModelFactory());
          return instance;
        }

        /**
         * The local fragment receives the group's ContactsRepository directly, besides two view
         * model factories.
         */
        private LocalContactsFragment injectLocalContactsFragment(LocalContactsFragment instance) {
          LocalContactsFragment_MembersInjector.injectContactsRepository(
              instance, contactsRepository.get());
          LocalContactsFragment_MembersInjector.injectLocalContactsViewModelFactory(
              instance, localContactsViewModelFactory());
          LocalContactsFragment_MembersInjector.injectContactsViewModelFactory(
              instance, contactsViewModelFactory());
          return instance;
        }

        private ViewModelFactory<BusinessContactsViewModel> businessContactsViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(businessContactsViewModelProvider));
        }

        /**
         * No-input view model. Each call creates a new factory and a new Lazy.
         */
        private ViewModelFactory<ContactsViewModel> contactsViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(ContactsViewModel_Factory.create()));
        }

        private ViewModelFactory<LocalContactsViewModel> localContactsViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(localContactsViewModelProvider));
        }

        private ContactsComponentImpl(ContactsModule contactsModuleParam, Activity activityParam) {
          initialize(contactsModuleParam, activityParam);
        }
      }

      /**
       * build() supplies new PublisherModule and BundleModule instances per component.
       */
      private final class PublisherComponentBuilder implements PublisherComponent.Builder {
        private Activity activity;

        @Override
        public PublisherComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public PublisherComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new PublisherComponentImpl(new PublisherModule(), new BundleModule(), activity);
        }
      }

      private final class PublisherComponentImpl implements PublisherComponent {
        private Provider<Activity> activityProvider;

        private Provider<Intent> intentProvider;

        /**
         * The content, peak times and publisher config fields are each read from the intent by
         * PublisherModule and cached per component.
         */
        private Provider<Content> contentProvider;

        private Provider<PeakTimes> peakTimesProvider;

        private Provider<PublisherConfig> publisherConfigProvider;

        /**
         * Unscoped. It combines three intent values with user-scope services.
         */
        private Provider<PublisherViewModel> publisherViewModelProvider;

        @Override
        public void inject(PublisherActivity activity) {
          injectPublisherActivity(activity);
        }

        private void initialize(
            final PublisherModule publisherModuleParam,
            final BundleModule bundleModuleParam,
            final Activity activityParam) {
          this.activityProvider = InstanceFactory.create(activityParam);
          this.intentProvider =
              DoubleCheck.provider(
                  BundleModule_ProvidesIntentFactory.create(bundleModuleParam, activityProvider));
          this.contentProvider =
              DoubleCheck.provider(
                  PublisherModule_ProvidesContentFactory.create(
                      publisherModuleParam, intentProvider));
          this.peakTimesProvider =
              DoubleCheck.provider(
                  PublisherModule_ProvidesPeakTimesFactory.create(
                      publisherModuleParam, intentProvider));
          this.publisherConfigProvider =
              DoubleCheck.provider(
                  PublisherModule_ProvidesPublisherConfigFactory.create(
                      publisherModuleParam, intentProvider));
          // Eight inputs: the Application, the three cached intent values, this user component's
          // GroupSettings, SummarizerRepository and ContentRepository, and root error reporting.
          this.publisherViewModelProvider =
              PublisherViewModel_Factory.create(
                  applicationProvider,
                  contentProvider,
                  peakTimesProvider,
                  publisherConfigProvider,
                  groupSettings,
                  summarizerRepository,
                  errorReportingService,
                  contentRepository);
        }

        /**
         * Error reporting, the view model factory and Gson.
         */
        private PublisherActivity injectPublisherActivity(PublisherActivity instance) {
          PublisherActivity_MembersInjector.injectErrorReportingService(
              instance, errorReportingService.get());
          PublisherActivity_MembersInjector.injectViewModelFactory(
              instance, publisherViewModelFactory());
          PublisherActivity_MembersInjector.injectGson(instance, gson.get());
          return instance;
        }

        private ViewModelFactory<PublisherViewModel> publisherViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(publisherViewModelProvider));
        }

        private PublisherComponentImpl(
            PublisherModule publisherModuleParam,
            BundleModule bundleModuleParam,
            Activity activityParam) {
          initialize(publisherModuleParam, bundleModuleParam, activityParam);
        }
      }

      /**
       * A non-null Activity is needed. build() adds new ContactDetailsModule and BundleModule
       * instances.
       */
      private final class ContactDetailsComponentBuilder implements ContactDetailsComponent.Builder {
        private Activity activity;

        @Override
        public ContactDetailsComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public ContactDetailsComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new ContactDetailsComponentImpl(
              new ContactDetailsModule(), new BundleModule(), activity);
        }
      }

      /**
       * The contact comes from the intent and is cached per component.
       */
      private final class ContactDetailsComponentImpl implements ContactDetailsComponent {
        private Provider<Activity> activityProvider;

        private Provider<Intent> intentProvider;

        private Provider<Contact> contactProvider;

        private Provider<ContactDetailsViewModel> contactDetailsViewModelProvider;

        @Override
        public void inject(ContactDetailsActivity activity) {
          injectContactDetailsActivity(activity);
        }

        private void initialize(
            final ContactDetailsModule contactDetailsModuleParam,
            final BundleModule bundleModuleParam,
            final Activity activityParam) {
          this.activityProvider = InstanceFactory.create(activityParam);
          this.intentProvider =
              DoubleCheck.provider(
                  BundleModule_ProvidesIntentFactory.create(bundleModuleParam, activityProvider));
          // Parsed by ContactDetailsModule from the intent.
          this.contactProvider =
              DoubleCheck.provider(
                  ContactDetailsModule_ProvidesContactFactory.create(
                      contactDetailsModuleParam, intentProvider));
          // Unscoped. It uses the cached contact and this group's ContactsRepository.
          this.contactDetailsViewModelProvider =
              ContactDetailsViewModel_Factory.create(
                  contactProvider, contactsRepository, errorReportingService);
        }

        /**
         * Only a view model factory is injected; the contact reaches the screen through the view
         * model.
         */
        private ContactDetailsActivity injectContactDetailsActivity(ContactDetailsActivity instance) {
          ContactDetailsActivity_MembersInjector.injectViewModelFactory(
              instance, contactDetailsViewModelFactory());
          return instance;
        }

        private ViewModelFactory<ContactDetailsViewModel> contactDetailsViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(contactDetailsViewModelProvider));
        }

        private ContactDetailsComponentImpl(
            ContactDetailsModule contactDetailsModuleParam,
            BundleModule bundleModuleParam,
            Activity activityParam) {
          initialize(contactDetailsModuleParam, bundleModuleParam, activityParam);
        }
      }

      /**
       * No intent values. Only a view model provider is built.
       */
      private final class ActionListComponentBuilder implements ActionListComponent.Builder {
        private Activity activity;

        @Override
        public ActionListComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public ActionListComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new ActionListComponentImpl(activity);
        }
      }

      private final class ActionListComponentImpl implements ActionListComponent {
        private Provider<ActionListViewModel> actionListViewModelProvider;

        @Override
        public void inject(ActionListActivity activity) {
          injectActionListActivity(activity);
        }

        private void initialize(final Activity activityParam) {
          // Six inputs. groupSettings, actionListService and accountsService are this user
          // component's own instances.
          this.actionListViewModelProvider =
              ActionListViewModel_Factory.create(
                  applicationProvider,
                  actionListService,
                  errorReportingService,
                  groupSettings,
                  sharedPreferences,
                  accountsService);
        }

        /**
         * The seven drawer members come first, then the ActionList view model factory.
         */
        private ActionListActivity injectActionListActivity(ActionListActivity instance) {
          NavDrawerActivity_MembersInjector.injectEventBus(instance, eventBus.get());
          NavDrawerActivity_MembersInjector.injectUserService(instance, userService.get());
          NavDrawerActivity_MembersInjector.injectLoginService(instance, loginService.get());
          NavDrawerActivity_MembersInjector.injectGroupSettings(instance, groupSettings.get());
          NavDrawerActivity_MembersInjector.injectConnectivityHelper(
              instance, connectivityHelper.get());
          NavDrawerActivity_MembersInjector.injectErrorReportingService(
              instance, errorReportingService.get());
          NavDrawerActivity_MembersInjector.injectVault(instance, vault.get());
          ActionListActivity_MembersInjector.injectViewModelFactory(
              instance, actionListViewModelFactory());
          return instance;
        }

        private ViewModelFactory<ActionListViewModel> actionListViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(actionListViewModelProvider));
        }

        private ActionListComponentImpl(Activity activityParam) {
          initialize(activityParam);
        }
      }

      /**
       * build() supplies new PreviewPostModule and BundleModule instances.
       */
      private final class PreviewPostComponentBuilder implements PreviewPostComponent.Builder {
        private Activity activity;

        @Override
        public PreviewPostComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public PreviewPostComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new PreviewPostComponentImpl(new PreviewPostModule(), new BundleModule(), activity);
        }
      }

      private final class PreviewPostComponentImpl implements PreviewPostComponent {
        private Provider<Activity> activityProvider;

        private Provider<Intent> intentProvider;

        /**
         * The post, the date string and the publisher config are each read from the intent once
         * per component.
         */
        private Provider<PostContent> postContentProvider;

        /**
         * A plain String binding, provided by PreviewPostModule from the intent.
         */
        private Provider<String> dateProvider;

        private Provider<PublisherConfig> publisherConfigProvider;

        @Override
        public void inject(PreviewPostActivity activity) {
          injectPreviewPostActivity(activity);
        }

        private void initialize(
            final PreviewPostModule previewPostModuleParam,
            final BundleModule bundleModuleParam,
            final Activity activityParam) {
          this.activityProvider = InstanceFactory.create(activityParam);
          this.intentProvider =
              DoubleCheck.provider(
                  BundleModule_ProvidesIntentFactory.create(bundleModuleParam, activityProvider));
          this.postContentProvider =
              DoubleCheck.provider(
                  PreviewPostModule_ProvidesPreviewPostFactory.create(
                      previewPostModuleParam, intentProvider));
          // Cached like the other intent values, so repeated get() calls return the same String.
          this.dateProvider =
              DoubleCheck.provider(PreviewPostModule_ProvidesDateFactory.create(previewPostModuleParam, intentProvider));
          this.publisherConfigProvider =
              DoubleCheck.provider(
                  PreviewPostModule_ProvidesPublisherConfigFactory.create(
                      previewPostModuleParam, intentProvider));
        }

        /**
         * No view model. The three cached intent values are set directly; the date string goes to
         * the member set by injectText.
         */
        private PreviewPostActivity injectPreviewPostActivity(PreviewPostActivity instance) {
          PreviewPostActivity_MembersInjector.injectPostContent(instance, postContentProvider.get());
          PreviewPostActivity_MembersInjector.injectText(instance, dateProvider.get());
          PreviewPostActivity_MembersInjector.injectPublisherConfig(
              instance, publisherConfigProvider.get());
          return instance;
        }

        private PreviewPostComponentImpl(
            PreviewPostModule previewPostModuleParam,
            BundleModule bundleModuleParam,
            Activity activityParam) {
          initialize(previewPostModuleParam, bundleModuleParam, activityParam);
        }
      }

      /**
       * Requires a non-null Activity before build().
       */
      private final class BiometricAuthComponentBuilder implements BiometricAuthComponent.Builder {
        private Activity activity;

        @Override
        public BiometricAuthComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public BiometricAuthComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new BiometricAuthComponentImpl(activity);
        }
      }

      private final class BiometricAuthComponentImpl implements BiometricAuthComponent {
        @Override
        public void inject(BiometricAuthActivity activity) {
          injectBiometricAuthActivity(activity);
        }

        private BiometricAuthComponentImpl(Activity activityParam) {}

        /**
         * LoginService and the vault, both root singletons.
         */
        private BiometricAuthActivity injectBiometricAuthActivity(BiometricAuthActivity instance) {
          BiometricAuthActivity_MembersInjector.injectLoginService(instance, loginService.get());
          BiometricAuthActivity_MembersInjector.injectVault(instance, vault.get());
          return instance;
        }
      }

      /**
       * build() supplies new ComposeEmailModule and BundleModule instances.
       */
      private final class ComposeEmailComponentBuilder implements ComposeEmailComponent.Builder {
        private Activity activity;

        @Override
        public ComposeEmailComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public ComposeEmailComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new ComposeEmailComponentImpl(new ComposeEmailModule(), new BundleModule(), activity);
        }
      }

      /**
       * The activity and both fragments are injected from one component and share its cached
       * template client, signatures and fragment objects.
       */
      private final class ComposeEmailComponentImpl implements ComposeEmailComponent {
        private Provider<Activity> activityProvider;

        private Provider<Intent> intentProvider;

        /**
         * Read from the intent and cached.
         */
        private Provider<EmailTemplateClient> emailTemplateClientProvider;

        private Provider<EmailSignatures> emailSignaturesProvider;

        /**
         * The module creates each of the two email fragments once per component.
         */
        private Provider<BusinessEmailsFragment> businessEmailsFragmentProvider;

        private Provider<LocalEmailsFragment> localEmailsFragmentProvider;

        /**
         * Three unscoped view model providers follow. The compose one depends on error reporting
         * and MailRepository.
         */
        private Provider<ComposeEmailViewModel> composeEmailViewModelProvider;

        /**
         * Reads this group's ContactsRepository.
         */
        private Provider<BusinessEmailsViewModel> businessEmailsViewModelProvider;

        /**
         * Needs only the Application.
         */
        private Provider<LocalEmailsViewModel> localEmailsViewModelProvider;

        @Override
        public void inject(ComposeEmailActivity composeEmailActivity) {
          injectComposeEmailActivity(composeEmailActivity);
        }

        @Override
        public void inject(BusinessEmailsFragment businessEmailsFragment) {
          injectBusinessEmailsFragment(businessEmailsFragment);
        }

        @Override
        public void inject(LocalEmailsFragment localEmailsFragment) {
          injectLocalEmailsFragment(localEmailsFragment);
        }

        private void initialize(
            final ComposeEmailModule composeEmailModuleParam,
            final BundleModule bundleModuleParam,
            final Activity activityParam) {
          // The activity and intent providers must come before the two intent-derived providers.
          this.activityProvider = InstanceFactory.create(activityParam);
          this.intentProvider =
              DoubleCheck.provider(
                  BundleModule_ProvidesIntentFactory.create(bundleModuleParam, activityProvider));
          this.emailTemplateClientProvider =
              DoubleCheck.provider(
                  ComposeEmailModule_ProvidesEmailTemplateFactory.create(
                      composeEmailModuleParam, intentProvider));
          this.emailSignaturesProvider =
              DoubleCheck.provider(
                  ComposeEmailModule_ProvidesEmailSignaturesFactory.create(
                      composeEmailModuleParam, intentProvider));
          this.businessEmailsFragmentProvider =
              DoubleCheck.provider(
                  ComposeEmailModule_ProvidesBusinessEmailsFragmentFactory.create(
                      composeEmailModuleParam));
          this.localEmailsFragmentProvider =
              DoubleCheck.provider(
                  ComposeEmailModule_ProvidesLocalEmailsFragmentFactory.create(
                      composeEmailModuleParam));
          this.composeEmailViewModelProvider =
              ComposeEmailViewModel_Factory.create(errorReportingService, mailRepository);
          this.businessEmailsViewModelProvider =
              BusinessEmailsViewModel_Factory.create(contactsRepository);
          this.localEmailsViewModelProvider = LocalEmailsViewModel_Factory.create(applicationProvider);
        }

        /**
         * Nine members: two intent values, the two cached fragments, four root singletons and a
         * view model factory.
         */
        private ComposeEmailActivity injectComposeEmailActivity(ComposeEmailActivity instance) {
          ComposeEmailActivity_MembersInjector.injectTemplateClient(
              instance, emailTemplateClientProvider.get());
          ComposeEmailActivity_MembersInjector.injectSignatures(
              instance, emailSignaturesProvider.get());
          ComposeEmailActivity_MembersInjector.injectBusinessFragment(
              instance, businessEmailsFragmentProvider.get());
          ComposeEmailActivity_MembersInjector.injectLocalFragment(
              instance, localEmailsFragmentProvider.get());
          ComposeEmailActivity_MembersInjector.injectKeyboardUtils(instance, keyboardUtils.get());
          ComposeEmailActivity_MembersInjector.injectViewModelFactory(
              instance, composeEmailViewModelFactory());
          ComposeEmailActivity_MembersInjector.injectGson(instance, gson.get());
          ComposeEmailActivity_MembersInjector.injectEventBus(instance, eventBus.get());
          ComposeEmailActivity_MembersInjector.injectConnectivityHelper(
              instance, connectivityHelper.get());
          return instance;
        }

        /**
         * The business email view model factory plus a compose factory.
         */
        private BusinessEmailsFragment injectBusinessEmailsFragment(BusinessEmailsFragment instance) {
          BusinessEmailsFragment_MembersInjector.injectBusinessEmailsViewModelFactory(
              instance, businessEmailsViewModelFactory());
          BusinessEmailsFragment_MembersInjector.injectComposeEmailViewModelFactory(
              instance, composeEmailViewModelFactory());
          return instance;
        }

        /**
         * The local email view model factory plus a compose factory.
         */
        private LocalEmailsFragment injectLocalEmailsFragment(LocalEmailsFragment instance) {
          LocalEmailsFragment_MembersInjector.injectLocalEmailsViewModelFactory(
              instance, localEmailsViewModelFactory());
          LocalEmailsFragment_MembersInjector.injectComposeEmailViewModelFactory(
              instance, composeEmailViewModelFactory());
          return instance;
        }

        private ViewModelFactory<BusinessEmailsViewModel> businessEmailsViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(businessEmailsViewModelProvider));
        }

        /**
         * Called three times per screen, by the activity and both fragments, so three factories
         * with separate Lazy instances exist. Each Lazy creates at most one ComposeEmailViewModel.
         */
        private ViewModelFactory<ComposeEmailViewModel> composeEmailViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(composeEmailViewModelProvider));
        }

        private ViewModelFactory<LocalEmailsViewModel> localEmailsViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(localEmailsViewModelProvider));
        }

        private ComposeEmailComponentImpl(
            ComposeEmailModule composeEmailModuleParam,
            BundleModule bundleModuleParam,
            Activity activityParam) {
          initialize(composeEmailModuleParam, bundleModuleParam, activityParam);
        }
      }

      /**
       * build() supplies new TemplateListModule and BundleModule instances.
       */
      private final class TemplateListComponentBuilder implements TemplateListComponent.Builder {
        private Activity activity;

        @Override
        public TemplateListComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public TemplateListComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new TemplateListComponentImpl(new TemplateListModule(), new BundleModule(), activity);
        }
      }

      private final class TemplateListComponentImpl implements TemplateListComponent {
        private Provider<Activity> activityProvider;

        private Provider<Intent> intentProvider;

        private Provider<EmailTemplateCategory> emailTemplateCategoryProvider;

        /**
         * The header templates, the category and the signatures are each read from the intent and
         * cached per component.
         */
        private Provider<List<EmailHeaderTemplate>> emailHeaderTemplatesProvider;

        private Provider<EmailSignatures> emailSignaturesProvider;

        private Provider<TemplateListViewModel> templateListViewModelProvider;

        @Override
        public void inject(TemplateListActivity activity) {
          injectTemplateListActivity(activity);
        }

        private void initialize(
            final TemplateListModule templateListModuleParam,
            final BundleModule bundleModuleParam,
            final Activity activityParam) {
          this.activityProvider = InstanceFactory.create(activityParam);
          this.intentProvider =
              DoubleCheck.provider(
                  BundleModule_ProvidesIntentFactory.create(bundleModuleParam, activityProvider));
          this.emailTemplateCategoryProvider =
              DoubleCheck.provider(
                  TemplateListModule_ProvidesEmailTemplateCategoryFactory.create(
                      templateListModuleParam, intentProvider));
          this.emailHeaderTemplatesProvider =
              DoubleCheck.provider(
                  TemplateListModule_ProvidesEmailHeaderTemplatesFactory.create(
                      templateListModuleParam, intentProvider));
          this.emailSignaturesProvider =
              DoubleCheck.provider(
                  TemplateListModule_ProvidesEmailSignaturesFactory.create(
                      templateListModuleParam, intentProvider));
          // Unscoped. It reads MailRepository only.
          this.templateListViewModelProvider = TemplateListViewModel_Factory.create(mailRepository);
        }

        /**
         * Three cached intent values and a view model factory.
         */
        private TemplateListActivity injectTemplateListActivity(TemplateListActivity instance) {
          TemplateListActivity_MembersInjector.injectCategory(
              instance, emailTemplateCategoryProvider.get());
          TemplateListActivity_MembersInjector.injectHeaderTemplates(
              instance, emailHeaderTemplatesProvider.get());
          TemplateListActivity_MembersInjector.injectSignatures(
              instance, emailSignaturesProvider.get());
          TemplateListActivity_MembersInjector.injectViewModelFactory(
              instance, templateListViewModelFactory());
          return instance;
        }

        private ViewModelFactory<TemplateListViewModel> templateListViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(templateListViewModelProvider));
        }

        private TemplateListComponentImpl(
            TemplateListModule templateListModuleParam,
            BundleModule bundleModuleParam,
            Activity activityParam) {
          initialize(templateListModuleParam, bundleModuleParam, activityParam);
        }
      }

      /**
       * No module and no view model.
       */
      private final class SettingsComponentBuilder implements SettingsComponent.Builder {
        private Activity activity;

        @Override
        public SettingsComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public SettingsComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new SettingsComponentImpl(activity);
        }
      }

      private final class SettingsComponentImpl implements SettingsComponent {
        @Override
        public void inject(SettingsActivity activity) {
          injectSettingsActivity(activity);
        }

        private SettingsComponentImpl(Activity activityParam) {}

        /**
         * Only the seven NavDrawerActivity members are injected.
         */
        private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
          NavDrawerActivity_MembersInjector.injectEventBus(instance, eventBus.get());
          NavDrawerActivity_MembersInjector.injectUserService(instance, userService.get());
          NavDrawerActivity_MembersInjector.injectLoginService(instance, loginService.get());
          NavDrawerActivity_MembersInjector.injectGroupSettings(instance, groupSettings.get());
          NavDrawerActivity_MembersInjector.injectConnectivityHelper(
              instance, connectivityHelper.get());
          NavDrawerActivity_MembersInjector.injectErrorReportingService(
              instance, errorReportingService.get());
          NavDrawerActivity_MembersInjector.injectVault(instance, vault.get());
          return instance;
        }
      }

      /**
       * build() supplies new EditContactModule and BundleModule instances.
       */
      private final class EditContactComponentBuilder implements EditContactComponent.Builder {
        private Activity activity;

        @Override
        public EditContactComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public EditContactComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new EditContactComponentImpl(new EditContactModule(), new BundleModule(), activity);
        }
      }

      private final class EditContactComponentImpl implements EditContactComponent {
        private Provider<Activity> activityProvider;

        private Provider<Intent> intentProvider;

        private Provider<Contact> contactProvider;

        private Provider<EditContactViewModel> editContactViewModelProvider;

        @Override
        public void inject(EditContactActivity activity) {
          injectEditContactActivity(activity);
        }

        private void initialize(
            final EditContactModule editContactModuleParam,
            final BundleModule bundleModuleParam,
            final Activity activityParam) {
          this.activityProvider = InstanceFactory.create(activityParam);
          this.intentProvider =
              DoubleCheck.provider(
                  BundleModule_ProvidesIntentFactory.create(bundleModuleParam, activityProvider));
          // Read by EditContactModule from the intent and cached.
          this.contactProvider =
              DoubleCheck.provider(
                  EditContactModule_ProvidesContactFactory.create(
                      editContactModuleParam, intentProvider));
          // Unscoped. It uses the cached contact and this group's ContactsRepository.
          this.editContactViewModelProvider =
              EditContactViewModel_Factory.create(
                  contactProvider, contactsRepository, errorReportingService);
        }

        /**
         * The activity receives the cached Contact, the same object given to its view model.
         */
        private EditContactActivity injectEditContactActivity(EditContactActivity instance) {
          EditContactActivity_MembersInjector.injectViewModelFactory(
              instance, editContactViewModelFactory());
          EditContactActivity_MembersInjector.injectErrorReportingService(
              instance, errorReportingService.get());
          EditContactActivity_MembersInjector.injectGson(instance, gson.get());
          EditContactActivity_MembersInjector.injectContact(instance, contactProvider.get());
          return instance;
        }

        private ViewModelFactory<EditContactViewModel> editContactViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(editContactViewModelProvider));
        }

        private EditContactComponentImpl(
            EditContactModule editContactModuleParam,
            BundleModule bundleModuleParam,
            Activity activityParam) {
          initialize(editContactModuleParam, bundleModuleParam, activityParam);
        }
      }

      /**
       * No inputs beyond the Activity.
       */
      private final class WelcomeComponentBuilder implements WelcomeComponent.Builder {
        private Activity activity;

        @Override
        public WelcomeComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public WelcomeComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new WelcomeComponentImpl(activity);
        }
      }

      private final class WelcomeComponentImpl implements WelcomeComponent {
        @Override
        public void inject(WelcomeActivity activity) {
          injectWelcomeActivity(activity);
        }

        private WelcomeComponentImpl(Activity activityParam) {}

        /**
         * Error reporting and the user service.
         */
        private WelcomeActivity injectWelcomeActivity(WelcomeActivity instance) {
          WelcomeActivity_MembersInjector.injectErrorReportingService(
              instance, errorReportingService.get());
          WelcomeActivity_MembersInjector.injectUserService(instance, userService.get());
          return instance;
        }
      }

      /**
       * Requires a non-null Activity before build().
       */
      private final class FeedbackComponentBuilder implements FeedbackComponent.Builder {
        private Activity activity;

        @Override
        public FeedbackComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public FeedbackComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new FeedbackComponentImpl(activity);
        }
      }

      private final class FeedbackComponentImpl implements FeedbackComponent {
        private Provider<FeedbackViewModel> feedbackViewModelProvider;

        @Override
        public void inject(FeedbackActivity activity) {
          injectFeedbackActivity(activity);
        }

        private void initialize(final Activity activityParam) {
          // FeedbackService is this user component's own instance. The other two inputs come from
          // the root.
          this.feedbackViewModelProvider =
              FeedbackViewModel_Factory.create(feedbackService, errorReportingService, userService);
        }

        /**
         * A view model factory plus three root helpers.
         */
        private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
          FeedbackActivity_MembersInjector.injectViewModelFactory(
              instance, feedbackViewModelFactory());
          FeedbackActivity_MembersInjector.injectKeyboardUtils(instance, keyboardUtils.get());
          FeedbackActivity_MembersInjector.injectEventBus(instance, eventBus.get());
          FeedbackActivity_MembersInjector.injectConnectivityHelper(
              instance, connectivityHelper.get());
          return instance;
        }

        private ViewModelFactory<FeedbackViewModel> feedbackViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(feedbackViewModelProvider));
        }

        private FeedbackComponentImpl(Activity activityParam) {
          initialize(activityParam);
        }
      }

      /**
       * Builder for the plain navigation drawer screen.
       */
      private final class NavDrawerComponentBuilder implements NavDrawerComponent.Builder {
        private Activity activity;

        @Override
        public NavDrawerComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public NavDrawerComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new NavDrawerComponentImpl(activity);
        }
      }

      private final class NavDrawerComponentImpl implements NavDrawerComponent {
        @Override
        public void inject(NavDrawerActivity activity) {
          injectNavDrawerActivity(activity);
        }

        private NavDrawerComponentImpl(Activity activityParam) {}

        /**
         * The seven drawer members, the same block the subclass screens receive.
         */
        private NavDrawerActivity injectNavDrawerActivity(NavDrawerActivity instance) {
          NavDrawerActivity_MembersInjector.injectEventBus(instance, eventBus.get());
          NavDrawerActivity_MembersInjector.injectUserService(instance, userService.get());
          NavDrawerActivity_MembersInjector.injectLoginService(instance, loginService.get());
          NavDrawerActivity_MembersInjector.injectGroupSettings(instance, groupSettings.get());
          NavDrawerActivity_MembersInjector.injectConnectivityHelper(
              instance, connectivityHelper.get());
          NavDrawerActivity_MembersInjector.injectErrorReportingService(
              instance, errorReportingService.get());
          NavDrawerActivity_MembersInjector.injectVault(instance, vault.get());
          return instance;
        }
      }

      /**
       * build() supplies new CampaignDetailsModule and BundleModule instances.
       */
      private final class CampaignDetailsComponentBuilder
          implements CampaignDetailsComponent.Builder {
        private Activity activity;

        @Override
        public CampaignDetailsComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public CampaignDetailsComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new CampaignDetailsComponentImpl(
              new CampaignDetailsModule(), new BundleModule(), activity);
        }
      }

      /**
       * The activity and the two email fragments are injected from one component and so receive
       * one EmailCampaign object.
       */
      private final class CampaignDetailsComponentImpl implements CampaignDetailsComponent {
        private Provider<Activity> activityProvider;

        private Provider<Intent> intentProvider;

        /**
         * Read by CampaignDetailsModule from the intent and cached.
         */
        private Provider<EmailCampaign> emailCampaignProvider;

        private Provider<CampaignDetailsViewModel> campaignDetailsViewModelProvider;

        private Provider<ScheduledEmailsViewModel> scheduledEmailsViewModelProvider;

        private Provider<PreviousEmailsViewModel> previousEmailsViewModelProvider;

        @Override
        public void inject(ScheduledEmailsFragment scheduledEmailsFragment) {
          injectScheduledEmailsFragment(scheduledEmailsFragment);
        }

        @Override
        public void inject(PreviousEmailsFragment previousEmailsFragment) {
          injectPreviousEmailsFragment(previousEmailsFragment);
        }

        @Override
        public void inject(CampaignDetailsActivity activity) {
          injectCampaignDetailsActivity(activity);
        }

        private void initialize(
            final CampaignDetailsModule campaignDetailsModuleParam,
            final BundleModule bundleModuleParam,
            final Activity activityParam) {
          this.activityProvider = InstanceFactory.create(activityParam);
          this.intentProvider =
              DoubleCheck.provider(
                  BundleModule_ProvidesIntentFactory.create(bundleModuleParam, activityProvider));
          this.emailCampaignProvider =
              DoubleCheck.provider(
                  CampaignDetailsModule_ProvidesEmailCampaignFactory.create(
                      campaignDetailsModuleParam, intentProvider));
          // Unscoped. It takes the cached campaign.
          this.campaignDetailsViewModelProvider =
              CampaignDetailsViewModel_Factory.create(
                  emailCampaignProvider, mailRepository, errorReportingService);
          // The scheduled and previous email view models read MailRepository only.
          this.scheduledEmailsViewModelProvider = ScheduledEmailsViewModel_Factory.create(mailRepository);
          this.previousEmailsViewModelProvider = PreviousEmailsViewModel_Factory.create(mailRepository);
        }

        /**
         * The fragment's campaign is the same cached object the activity gets.
         */
        private ScheduledEmailsFragment injectScheduledEmailsFragment(
            ScheduledEmailsFragment instance) {
          ScheduledEmailsFragment_MembersInjector.injectScheduledEmailsViewModelFactory(
              instance, scheduledEmailsViewModelFactory());
          ScheduledEmailsFragment_MembersInjector.injectErrorReportingService(
              instance, errorReportingService.get());
          ScheduledEmailsFragment_MembersInjector.injectEmailCampaign(
              instance, emailCampaignProvider.get());
          return instance;
        }

        private PreviousEmailsFragment injectPreviousEmailsFragment(PreviousEmailsFragment instance) {
          PreviousEmailsFragment_MembersInjector.injectPreviousEmailsViewModelFactory(
              instance, previousEmailsViewModelFactory());
          PreviousEmailsFragment_MembersInjector.injectErrorReportingService(
              instance, errorReportingService.get());
          PreviousEmailsFragment_MembersInjector.injectEmailCampaign(
              instance, emailCampaignProvider.get());
          return instance;
        }

        /**
         * A view model factory and the cached campaign.
         */
        private CampaignDetailsActivity injectCampaignDetailsActivity(
            CampaignDetailsActivity instance) {
          CampaignDetailsActivity_MembersInjector.injectViewModelFactory(
              instance, campaignDetailsViewModelFactory());
          CampaignDetailsActivity_MembersInjector.injectCampaign(
              instance, emailCampaignProvider.get());
          return instance;
        }

        private ViewModelFactory<CampaignDetailsViewModel> campaignDetailsViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(campaignDetailsViewModelProvider));
        }

        private ViewModelFactory<PreviousEmailsViewModel> previousEmailsViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(previousEmailsViewModelProvider));
        }

        private ViewModelFactory<ScheduledEmailsViewModel> scheduledEmailsViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(scheduledEmailsViewModelProvider));
        }

        private CampaignDetailsComponentImpl(
            CampaignDetailsModule campaignDetailsModuleParam,
            BundleModule bundleModuleParam,
            Activity activityParam) {
          initialize(campaignDetailsModuleParam, bundleModuleParam, activityParam);
        }
      }

      /**
       * build() supplies new EmailPreviewModule and BundleModule instances.
       */
      private final class EmailPreviewComponentBuilder implements EmailPreviewComponent.Builder {
        private Activity activity;

        @Override
        public EmailPreviewComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public EmailPreviewComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new EmailPreviewComponentImpl(new EmailPreviewModule(), new BundleModule(), activity);
        }
      }

      private final class EmailPreviewComponentImpl implements EmailPreviewComponent {
        private Provider<Activity> activityProvider;

        private Provider<Intent> intentProvider;

        private Provider<EmailContent> emailContentProvider;

        @Override
        public void inject(EmailPreviewActivity activity) {
          injectEmailPreviewActivity(activity);
        }

        private void initialize(
            final EmailPreviewModule emailPreviewModuleParam,
            final BundleModule bundleModuleParam,
            final Activity activityParam) {
          this.activityProvider = InstanceFactory.create(activityParam);
          this.intentProvider =
              DoubleCheck.provider(
                  BundleModule_ProvidesIntentFactory.create(bundleModuleParam, activityProvider));
          // Read from the intent by EmailPreviewModule and cached.
          this.emailContentProvider =
              DoubleCheck.provider(
                  EmailPreviewModule_ProvidesEmailContentFactory.create(
                      emailPreviewModuleParam, intentProvider));
        }

        /**
         * The screen receives only the cached EmailContent.
         */
        private EmailPreviewActivity injectEmailPreviewActivity(EmailPreviewActivity instance) {
          EmailPreviewActivity_MembersInjector.injectContent(
              instance, emailContentProvider.get());
          return instance;
        }

        private EmailPreviewComponentImpl(
            EmailPreviewModule emailPreviewModuleParam,
            BundleModule bundleModuleParam,
            Activity activityParam) {
          initialize(emailPreviewModuleParam, bundleModuleParam, activityParam);
        }
      }

      /**
       * Requires a non-null Activity before build().
       */
      private final class PublisherAccountSelectionComponentBuilder
          implements PublisherAccountSelectionComponent.Builder {
        private Activity activity;

        @Override
        public PublisherAccountSelectionComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public PublisherAccountSelectionComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new PublisherAccountSelectionComponentImpl(activity);
        }
      }

      private final class PublisherAccountSelectionComponentImpl
          implements PublisherAccountSelectionComponent {
        @Override
        public void inject(PublisherAccountSelectionActivity activity) {}

        private PublisherAccountSelectionComponentImpl(Activity activityParam) {}
      }

      /**
       * build() supplies new WebContactModule and BundleModule instances.
       */
      private final class WebContactComponentBuilder implements WebContactComponent.Builder {
        private Activity activity;

        @Override
        public WebContactComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public WebContactComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new WebContactComponentImpl(new WebContactModule(), new BundleModule(), activity);
        }
      }

      private final class WebContactComponentImpl implements WebContactComponent {
        private Provider<Activity> activityProvider;

        private Provider<Intent> intentProvider;

        /**
         * Parsed by WebContactModule, a different module from the FollowUp one, though both
         * produce ActionCard.NewLead.
         */
        private Provider<ActionCard.NewLead> newLeadProvider;

        @Override
        public void inject(WebContactActivity activity) {
          injectWebContactActivity(activity);
        }

        private void initialize(
            final WebContactModule webContactModuleParam,
            final BundleModule bundleModuleParam,
            final Activity activityParam) {
          this.activityProvider = InstanceFactory.create(activityParam);
          this.intentProvider =
              DoubleCheck.provider(
                  BundleModule_ProvidesIntentFactory.create(bundleModuleParam, activityProvider));
          this.newLeadProvider =
              DoubleCheck.provider(
                  WebContactModule_ProvidesWebContactModuleFactory.create(
                      webContactModuleParam, intentProvider));
        }

        /**
         * Only the cached NewLead is injected.
         */
        private WebContactActivity injectWebContactActivity(WebContactActivity instance) {
          WebContactActivity_MembersInjector.injectNewLead(instance, newLeadProvider.get());
          return instance;
        }

        private WebContactComponentImpl(
            WebContactModule webContactModuleParam,
            BundleModule bundleModuleParam,
            Activity activityParam) {
          initialize(webContactModuleParam, bundleModuleParam, activityParam);
        }
      }

      /**
       * No intent values.
       */
      private final class SocialComponentBuilder implements SocialComponent.Builder {
        private Activity activity;

        @Override
        public SocialComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public SocialComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new SocialComponentImpl(activity);
        }
      }

      private final class SocialComponentImpl implements SocialComponent {
        private Provider<SocialViewModel> socialViewModelProvider;

        @Override
        public void inject(SocialActivity activity) {
          injectSocialActivity(activity);
        }

        private void initialize(final Activity activityParam) {
          // Reads this user component's ContentRepository and AccountsService and the root error
          // reporting.
          this.socialViewModelProvider =
              SocialViewModel_Factory.create(
                  contentRepository, errorReportingService, accountsService);
        }

        /**
         * The seven drawer members, then the Social view model factory.
         */
        private SocialActivity injectSocialActivity(SocialActivity instance) {
          NavDrawerActivity_MembersInjector.injectEventBus(instance, eventBus.get());
          NavDrawerActivity_MembersInjector.injectUserService(instance, userService.get());
          NavDrawerActivity_MembersInjector.injectLoginService(instance, loginService.get());
          NavDrawerActivity_MembersInjector.injectGroupSettings(instance, groupSettings.get());
          NavDrawerActivity_MembersInjector.injectConnectivityHelper(
              instance, connectivityHelper.get());
          NavDrawerActivity_MembersInjector.injectErrorReportingService(
              instance, errorReportingService.get());
          NavDrawerActivity_MembersInjector.injectVault(instance, vault.get());
          SocialActivity_MembersInjector.injectViewModelFactory(
              instance, socialViewModelFactory());
          return instance;
        }

        private ViewModelFactory<SocialViewModel> socialViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(socialViewModelProvider));
        }

        private SocialComponentImpl(Activity activityParam) {
          initialize(activityParam);
        }
      }

      /**
       * Requires a non-null Activity before build().
       */
      private final class PublisherTimeComponentBuilder implements PublisherTimeComponent.Builder {
        private Activity activity;

        @Override
        public PublisherTimeComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public PublisherTimeComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new PublisherTimeComponentImpl(activity);
        }
      }

      /**
       * Holds no providers. Its view model has no inputs.
       */
      private final class PublisherTimeComponentImpl implements PublisherTimeComponent {
        @Override
        public void inject(PublisherTimeActivity activity) {
          injectPublisherTimeActivity(activity);
        }

        private PublisherTimeComponentImpl(Activity activityParam) {}

        private PublisherTimeActivity injectPublisherTimeActivity(PublisherTimeActivity instance) {
          PublisherTimeActivity_MembersInjector.injectViewModelFactory(
              instance, publisherTimeViewModelFactory());
          return instance;
        }

        /**
         * Creates the view model's factory inline on every call.
         */
        private ViewModelFactory<PublisherTimeViewModel> publisherTimeViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(PublisherTimeViewModel_Factory.create()));
        }
      }

      /**
       * No module. Only view model providers are built.
       */
      private final class MailComponentBuilder implements MailComponent.Builder {
        private Activity activity;

        @Override
        public MailComponentBuilder activity(Activity activity) {
          this.activity = Preconditions.checkNotNull(activity);
          return this;
        }

        @Override
        public MailComponent build() {
          Preconditions.checkBuilderRequirement(activity, Activity.class);
          return new MailComponentImpl(activity);
        }
      }

      /**
       * The activity and both fragments share this component's three view model providers.
       */
      private final class MailComponentImpl implements MailComponent {
        private Provider<MailViewModel> mailViewModelProvider;

        private Provider<TemplateCategoriesViewModel> templateCategoriesViewModelProvider;

        private Provider<EmailCampaignsViewModel> emailCampaignsViewModelProvider;

        @Override
        public void inject(EmailCampaignsFragment emailCampaignsFragment) {
          injectEmailCampaignsFragment(emailCampaignsFragment);
        }

        @Override
        public void inject(TemplateLibraryFragment templateLibraryFragment) {
          injectTemplateLibraryFragment(templateLibraryFragment);
        }

        @Override
        public void inject(MailActivity activity) {
          injectMailActivity(activity);
        }

        /**
         * All three providers are unscoped and read this user component's MailRepository.
         */
        private void initialize(final Activity activityParam) {
          this.mailViewModelProvider =
              MailViewModel_Factory.create(mailRepository, accountsService, errorReportingService);
          this.templateCategoriesViewModelProvider =
              TemplateCategoriesViewModel_Factory.create(mailRepository, errorReportingService);
          this.emailCampaignsViewModelProvider = EmailCampaignsViewModel_Factory.create(mailRepository);
        }

        private EmailCampaignsFragment injectEmailCampaignsFragment(
            EmailCampaignsFragment instance) {
          EmailCampaignsFragment_MembersInjector.injectEmailCampaignsViewModelFactory(
              instance, emailCampaignsViewModelFactory());
          EmailCampaignsFragment_MembersInjector.injectErrorReportingService(
              instance, errorReportingService.get());
          return instance;
        }

        private TemplateLibraryFragment injectTemplateLibraryFragment(
            TemplateLibraryFragment instance) {
          TemplateLibraryFragment_MembersInjector.injectTemplateCategoriesViewModelFactory(
              instance, templateCategoriesViewModelFactory());
          TemplateLibraryFragment_MembersInjector.injectErrorReportingService(
              instance, errorReportingService.get());
          return instance;
        }

        /**
         * Ten members: the seven drawer ones, then the Mail view model factory, the keyboard
         * helper and Gson.
         */
        private MailActivity injectMailActivity(MailActivity instance) {
          NavDrawerActivity_MembersInjector.injectEventBus(instance, eventBus.get());
          NavDrawerActivity_MembersInjector.injectUserService(instance, userService.get());
          NavDrawerActivity_MembersInjector.injectLoginService(instance, loginService.get());
          NavDrawerActivity_MembersInjector.injectGroupSettings(instance, groupSettings.get());
          NavDrawerActivity_MembersInjector.injectConnectivityHelper(
              instance, connectivityHelper.get());
          NavDrawerActivity_MembersInjector.injectErrorReportingService(
              instance, errorReportingService.get());
          NavDrawerActivity_MembersInjector.injectVault(instance, vault.get());
          MailActivity_MembersInjector.injectViewModelFactory(instance, mailViewModelFactory());
          MailActivity_MembersInjector.injectKeyboardUtils(instance, keyboardUtils.get());
          MailActivity_MembersInjector.injectGson(instance, gson.get());
          return instance;
        }

        private ViewModelFactory<EmailCampaignsViewModel> emailCampaignsViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(emailCampaignsViewModelProvider));
        }

        private ViewModelFactory<MailViewModel> mailViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(mailViewModelProvider));
        }

        private ViewModelFactory<TemplateCategoriesViewModel> templateCategoriesViewModelFactory() {
          return new ViewModelFactory<>(DoubleCheck.lazy(templateCategoriesViewModelProvider));
        }

        private MailComponentImpl(Activity activityParam) {
          initialize(activityParam);
        }
      }
    }
  }

  /**
   * build() requires a non-null Group; setGroup() rejects null with NullPointerException.
   */
  private final class GroupComponentBuilder implements GroupComponent.Builder {
    /**
     * Required. build() throws IllegalStateException if setGroup() was never called.
     */
    private Group group;

    @Override
    public GroupComponentBuilder setGroup(Group group) {
      this.group = Preconditions.checkNotNull(group);
      return this;
    }

    @Override
    public GroupComponent build() {
      // Checks that the group was set before creating the impl.
      Preconditions.checkBuilderRequirement(group, Group.class);
      return new GroupComponentImpl(group);
    }
  }

  private final class GroupComponentImpl implements GroupComponent {
    private GroupComponentImpl(Group group) {}
  }

  /**
   * The user must be set before build().
   */
  private final class UserComponentBuilder implements UserComponent.Builder {
    private User user;

    @Override
    public UserComponentBuilder setUser(User user) {
      // Rejects null with NullPointerException.
      this.user = Preconditions.checkNotNull(user);
      return this;
    }

    @Override
    public UserComponent build() {
      // Throws IllegalStateException if setUser() was never called.
      Preconditions.checkBuilderRequirement(user, User.class);
      return new UserComponentImpl(user);
    }
  }

  /**
   * build() here returns this class's nested builder, which is a separate class
   * from the top-level GroupComponentBuilder of the same shape.
   */
  private final class UserComponentImpl implements UserComponent {
    @Override
    public GroupComponent.Builder build() {
      return new GroupComponentBuilder();
    }

    private UserComponentImpl(User user) {}

    /**
     * Enforces the same null and missing-group rules as the top-level builder.
     */
    private final class GroupComponentBuilder implements GroupComponent.Builder {
      private Group group;

      @Override
      public GroupComponentBuilder setGroup(Group group) {
        this.group = Preconditions.checkNotNull(group);
        return this;
      }

      @Override
      public GroupComponent build() {
        // The Group is checked here, then passed to the nested GroupComponentImpl.
        Preconditions.checkBuilderRequirement(group, Group.class);
        return new GroupComponentImpl(group);
      }
    }

    private final class GroupComponentImpl implements GroupComponent {
      private GroupComponentImpl(Group group) {}
    }
  }
}
