/*
 * Registers, in one startup hook, the dependency-injection wiring for the presenter layer. Each
 * presenter class is paired with an injector object through Injectors.register. Model, holder and
 * some presenter classes are paired with field accessors through Accessors.register. Finally the
 * object provider is stored in InjectorConfig.delegate. Both tables are keyed by Class objects and
 * reached through static calls, so the module keeps no state of its own and one class may appear
 * in both tables. The share presenters are examples of that.
 */
package com.kuaishou.athena.init.module;

import android.content.Context;

import com.kuaishou.athena.business.channel.presenter.FeedAvatarPresenter;
import com.kuaishou.athena.business.channel.presenter.PresenterInjector;
import com.kuaishou.athena.business.channel.presenter.FeedClickPresenter;
import com.kuaishou.athena.business.channel.presenter.FeedClickPresenterBinder;
import com.kuaishou.athena.business.channel.presenter.FeedCoverPresenter;
import com.kuaishou.athena.business.channel.presenter.FeedCoverPresenterBinder;
import com.kuaishou.athena.business.channel.presenter.FeedLikePresenter;
import com.kuaishou.athena.business.channel.presenter.FeedLikePresenterBinder;
import com.kuaishou.athena.business.detail.presenter.AskTutorialPresenterInjector;
import com.kuaishou.athena.business.detail.presenter.DetailAvatarPresenterBinder;
import com.kuaishou.athena.business.detail.presenter.DetailCaptionPresenterBinder;
import com.kuaishou.athena.business.detail.presenter.DetailDebugInfoPresenter;
import com.kuaishou.athena.business.detail.presenter.DetailDebugInfoPresenterBinder;
import com.kuaishou.athena.business.detail.presenter.DetailLikePresenterBinder;
import com.kuaishou.athena.business.detail.presenter.DetailLockPresenter;
import com.kuaishou.athena.business.detail.presenter.DetailLockPresenterBinder;
import com.kuaishou.athena.business.detail.presenter.DetailMediaPlayerInjector;
import com.kuaishou.athena.business.detail.presenter.DetailMediaPlayerPresenter;
import com.kuaishou.athena.business.detail.presenter.DetailNetworkPresenter;
import com.kuaishou.athena.business.detail.presenter.DetailNetworkPresenterBinder;
import com.kuaishou.athena.business.detail.presenter.DetailNormalInjector;
import com.kuaishou.athena.business.detail.presenter.DetailNormalPresenter;
import com.kuaishou.athena.business.detail.presenter.DetailPlantPresenterBinder;
import com.kuaishou.athena.business.detail.presenter.DetailPlayStatInjector;
import com.kuaishou.athena.business.detail.presenter.DetailPlayStatPresenter;
import com.kuaishou.athena.business.detail.presenter.DetailPresenterBase;
import com.kuaishou.athena.business.detail.presenter.DetailSharePresenterAccessor;
import com.kuaishou.athena.business.detail.presenter.DetailSharePresenterBinder;
import com.kuaishou.athena.business.detail.presenter.DetailStateAdapter;
import com.kuaishou.athena.business.detail.presenter.DetailStudyInjector;
import com.kuaishou.athena.business.detail.presenter.DetailStudyPresenter;
import com.kuaishou.athena.business.detail.presenter.DetailTagPresenterBinder;
import com.kuaishou.athena.business.detail.presenter.DetailTutorialClickPresenterBinder;
import com.kuaishou.athena.business.detail.presenter.DetailTutorialInfoPresenterBinder;
import com.kuaishou.athena.business.detail.presenter.DetailTutorialInjector;
import com.kuaishou.athena.business.detail.presenter.DetailTutorialPresenter;
import com.kuaishou.athena.business.detail.presenter.TutorialClickPresenter;
import com.kuaishou.athena.business.detail.presenter.TutorialInfoPresenter;
import com.kuaishou.athena.business.detail.ui.FeedDetailActivity;
import com.kuaishou.athena.business.detail.ui.PhotoDetailParamHelper;
import com.kuaishou.athena.business.get.presenter.SkillBadgePresenter;
import com.kuaishou.athena.business.get.presenter.SkillBadgePresenterInjector;
import com.kuaishou.athena.business.get.presenter.SkillCoverPresenter;
import com.kuaishou.athena.business.get.presenter.SkillCoverPresenterInjector;
import com.kuaishou.athena.business.get.presenter.SkillFeedStudentPresenter;
import com.kuaishou.athena.business.get.presenter.SkillFeedStudentPresenterInjector;
import com.kuaishou.athena.business.get.presenter.SkillLongClickPresenter;
import com.kuaishou.athena.business.get.presenter.SkillLongClickPresenterInjector;
import com.kuaishou.athena.business.get.presenter.SkillNamePresenter;
import com.kuaishou.athena.business.get.presenter.SkillNamePresenterInjector;
import com.kuaishou.athena.business.get.presenter.SkillTimePresenter;
import com.kuaishou.athena.business.get.presenter.SkillTimePresenterInjector;
import com.kuaishou.athena.business.get2.presenter.RecentTutorialsInjector;
import com.kuaishou.athena.business.get2.presenter.RecentTutorialsPresenter;
import com.kuaishou.athena.business.get2.presenter.SearchPresenter;
import com.kuaishou.athena.business.get2.presenter.SearchPresenterInjector;
import com.kuaishou.athena.business.get2.presenter.TutorialRecentFeedInjector;
import com.kuaishou.athena.business.get2.presenter.TutorialRecentFeedPresenter;
import com.kuaishou.athena.business.im.presenter.ChatTaskItemPresenter;
import com.kuaishou.athena.business.im.presenter.ChatTaskItemPresenterBinder;
import com.kuaishou.athena.business.im.presenter.ConversationClearPresenter;
import com.kuaishou.athena.business.im.presenter.ConversationClearPresenterBinder;
import com.kuaishou.athena.business.im.presenter.ConversationPresenter;
import com.kuaishou.athena.business.im.presenter.ConversationPresenterBinder;
import com.kuaishou.athena.business.im.presenter.ImageMsgPresenter;
import com.kuaishou.athena.business.im.presenter.ImageMsgPresenterBinder;
import com.kuaishou.athena.business.im.presenter.MessageOperationAccessor;
import com.kuaishou.athena.business.im.presenter.MessageOperationContext;
import com.kuaishou.athena.business.im.presenter.MessageTimePresenterBinder;
import com.kuaishou.athena.business.im.presenter.MsgPresenter;
import com.kuaishou.athena.business.im.presenter.MsgTargetAvatarBinder;
import com.kuaishou.athena.business.im.presenter.NewMessagePromptPresenterBinder;
import com.kuaishou.athena.business.im.presenter.NoticeMsgPresenter;
import com.kuaishou.athena.business.im.presenter.NoticeMsgPresenterBinder;
import com.kuaishou.athena.business.im.presenter.SelfAvatarPresenterBinder;
import com.kuaishou.athena.business.im.presenter.SendStatuePresenterBinder;
import com.kuaishou.athena.business.im.presenter.ShareVideoMsgBinder;
import com.kuaishou.athena.business.im.presenter.ShareVideoMsgPresenter;
import com.kuaishou.athena.business.im.presenter.TaskMsgBinder;
import com.kuaishou.athena.business.im.presenter.TaskMsgPresenter;
import com.kuaishou.athena.business.im.presenter.TextMsgPresenter;
import com.kuaishou.athena.business.im.presenter.TextMsgPresenterBinder;
import com.kuaishou.athena.business.im.presenter.UnsupportMsgPresenter;
import com.kuaishou.athena.business.im.presenter.UnsupportMsgPresenterBinder;
import com.kuaishou.athena.business.im.ui.ChatPanelFragment;
import com.kuaishou.athena.business.im.ui.PanelItemBinder;
import com.kuaishou.athena.business.mate.MateUserSelectBinder;
import com.kuaishou.athena.business.mate.MateUserSelectFragment;
import com.kuaishou.athena.business.mate.model.MateMessageAccessor;
import com.kuaishou.athena.business.mate.model.MateMessageHolder;
import com.kuaishou.athena.business.mate.presenter.MateExtraAccessor;
import com.kuaishou.athena.business.mate.presenter.MateExtraHolder;
import com.kuaishou.athena.business.mate.presenter.MateItemWidthPresenter;
import com.kuaishou.athena.business.mate.presenter.MateItemWidthPresenterInjector;
import com.kuaishou.athena.business.mate.presenter.MateNotifyUserPresenter;
import com.kuaishou.athena.business.mate.presenter.MateNotifyUserPresenterInjector;
import com.kuaishou.athena.business.mate.presenter.MateSharePresenter;
import com.kuaishou.athena.business.mate.presenter.MateSharePresenterAccessor;
import com.kuaishou.athena.business.mate.presenter.MateSharePresenterInjector;
import com.kuaishou.athena.business.mate.presenter.MateShareClickPresenter;
import com.kuaishou.athena.business.mate.presenter.MateShareClickPresenterInjector;
import com.kuaishou.athena.business.mate.presenter.MateTipsPresenter;
import com.kuaishou.athena.business.mate.presenter.MateTipsPresenterInjector;
import com.kuaishou.athena.business.mate.presenter.MateUserClickPresenter;
import com.kuaishou.athena.business.mate.presenter.MateUserClickPresenterInjector;
import com.kuaishou.athena.business.mate.presenter.MateUserPresenter;
import com.kuaishou.athena.business.mate.presenter.MateUserPresenterInjector;
import com.kuaishou.athena.business.mate.presenter.MatesHeaderLayoutPresenter;
import com.kuaishou.athena.business.mate.presenter.MatesHeaderLayoutPresenterInjector;
import com.kuaishou.athena.business.mate.presenter.ShareUserMorePresenterInjector;
import com.kuaishou.athena.business.message.presenter.MessageInjector;
import com.kuaishou.athena.business.message.presenter.SystemMessagePresenter;
import com.kuaishou.athena.business.mine.presenter.ProfileAvatarPresenter;
import com.kuaishou.athena.business.mine.presenter.ProfileAvatarPresenterInjector;
import com.kuaishou.athena.business.mine.presenter.ProfileBackImagePresenter;
import com.kuaishou.athena.business.mine.presenter.ProfileBackImagePresenterInjector;
import com.kuaishou.athena.business.mine.presenter.ProfileEditButtonPresenter;
import com.kuaishou.athena.business.mine.presenter.ProfileEditButtonPresenterInjector;
import com.kuaishou.athena.business.mine.presenter.ProfileFollowButtonPresenter;
import com.kuaishou.athena.business.mine.presenter.ProfileFollowButtonPresenterInjector;
import com.kuaishou.athena.business.mine.presenter.ProfilePresenter;
import com.kuaishou.athena.business.mine.presenter.ProfilePresenterInjector;
import com.kuaishou.athena.business.settings.model.CommonEntry;
import com.kuaishou.athena.business.settings.model.EntryFieldAccessor;
import com.kuaishou.athena.business.settings.model.EntryPresenterInjector;
import com.kuaishou.athena.business.settings.model.SpliterEntry;
import com.kuaishou.athena.business.settings.model.SpliterPresenterBinder;
import com.kuaishou.athena.business.settings.model.SpliterTitleAccessor;
import com.kuaishou.athena.business.skill.presenter.SkillInfoPresenter;
import com.kuaishou.athena.business.skill.presenter.SkillInfoPresenterInjector;
import com.kuaishou.athena.business.skill.presenter.SkillLearningFooterPresenter;
import com.kuaishou.athena.business.skill.presenter.SkillLearningFooterPresenterInjector;
import com.kuaishou.athena.business.skill.presenter.SkillLearningHeaderPresenter;
import com.kuaishou.athena.business.skill.presenter.SkillLearningHeaderPresenterInjector;
import com.kuaishou.athena.business.skill.presenter.SkillTabPresenter;
import com.kuaishou.athena.business.skill.presenter.SkillTabPresenterInjector;
import com.kuaishou.athena.business.skill.presenter.SkillTeacherEntryInjector;
import com.kuaishou.athena.business.skill.presenter.SkillTeacherEntryPresenter;
import com.kuaishou.athena.business.skill.presenter.SkillTipsPresenter;
import com.kuaishou.athena.business.skill.presenter.SkillTipsPresenterInjector;
import com.kuaishou.athena.business.skill.presenter.TutorialFeedItemPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialFeedItemPresenterInjector;
import com.kuaishou.athena.business.skill.presenter.TutorialInfoPresenterInjector;
import com.kuaishou.athena.business.skill.presenter.TutorialItemInjector;
import com.kuaishou.athena.business.skill.presenter.TutorialItemPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialLogPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialLogPresenterInjector;
import com.kuaishou.athena.business.skill.presenter.TutorialPickIndexPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialPickIndexPresenterInjector;
import com.kuaishou.athena.business.skill.presenter.TutorialPickPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialPickPresenterInjector;
import com.kuaishou.athena.business.skill.presenter.TutorialStudentsPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialStudentsPresenterInjector;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbFeedInjector;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbFeedPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbInjector;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbScrollTriggerInjector;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbScrollTriggerPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbScrollbarInjector;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbScrollbarPresenter;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbTrackInjector;
import com.kuaishou.athena.business.skill.presenter.TutorialThumbTrackPresenter;
import com.kuaishou.athena.business.skill.presenter.UserBriefInjector;
import com.kuaishou.athena.business.skill.presenter.UserBriefPresenter;
import com.kuaishou.athena.business.skill.presenter.UserClickInjector;
import com.kuaishou.athena.business.skill.presenter.UserClickPresenter;
import com.kuaishou.athena.business.skill.presenter.UserExposureLogInjector;
import com.kuaishou.athena.business.skill.presenter.UserExposureLogPresenter;
import com.kuaishou.athena.init.AppInitializer;
import com.kuaishou.athena.model.TutorialInfo;
import com.kuaishou.athena.model.TutorialInfoAccessor;
import com.kuaishou.athena.model.User;
import com.kuaishou.athena.model.UserAccessor;
import com.kuaishou.athena.utils.DefaultObjectProvider;
import com.kuaishou.athena.widget.SearchInputPresenter;
import com.kuaishou.athena.widget.SearchInputPresenterInjector;
import com.kuaishou.athena.widget.recycler.RecyclerAdapter;
import com.kuaishou.athena.widget.recycler.RecyclerPresenterBaseAccessor;
import com.smile.inject.core.field.Accessors;
import com.smile.framework.core.inject.InjectorConfig;
import com.smile.framework.core.inject.Injectors;

/**
 * An AppInitializer whose work all happens in onAttachBaseContext. It overrides no other hook, so
 * nothing in this module runs at application create.
 */
public class MVPInitModule extends AppInitializer {

  /**
   * The Context argument is never read; every step is a static registration call. Calling the
   * method a second time would repeat every register call with fresh injector and accessor
   * instances, and assign a new provider. The method is final, so subclasses cannot change the
   * contents or the order of the registrations.
   */
  @Override
  public final void onAttachBaseContext(Context context) {
    // Presenter injectors
    Injectors.register(FeedAvatarPresenter.class, new PresenterInjector());
    // Channel feed presenters. FeedAvatarPresenter, just above, is paired with a PresenterInjector
    // instance, while the click, cover and like presenters each get a binder named after them. The
    // pairing comes only from the class argument, never from the injector's name.
    Injectors.register(FeedClickPresenter.class, new FeedClickPresenterBinder());
    Injectors.register(FeedCoverPresenter.class, new FeedCoverPresenterBinder());
    Injectors.register(FeedLikePresenter.class, new FeedLikePresenterBinder());

    // Detail-page presenters start here. The values carry mixed suffixes: Binder, Injector, and
    // for the accessor of DetailPresenterBase, Adapter. All are passed to the same register call,
    // so within this method they fill the same role whatever they are called.
    Injectors.register(DetailDebugInfoPresenter.class, new DetailDebugInfoPresenterBinder());
    Injectors.register(DetailLockPresenter.class, new DetailLockPresenterBinder());
    // DetailPlayStatPresenter and DetailMediaPlayerPresenter take Injector-named values while
    // their neighbours take Binder-named ones. The argument order, presenter class first and
    // injector second, is the same on every line.
    Injectors.register(DetailPlayStatPresenter.class, new DetailPlayStatInjector());
    Injectors.register(DetailMediaPlayerPresenter.class, new DetailMediaPlayerInjector());
    Injectors.register(DetailNetworkPresenter.class, new DetailNetworkPresenterBinder());
    Injectors.register(DetailNormalPresenter.class, new DetailNormalInjector());
    // A nested class such as DetailNormalPresenter.AskTutorialPresenter is a separate Class object
    // from DetailNormalPresenter. Each of the seven inner presenters therefore gets its own entry
    // next to the outer class registered just above.
    Injectors.register(DetailNormalPresenter.AskTutorialPresenter.class, new AskTutorialPresenterInjector());
    Injectors.register(DetailNormalPresenter.AvatarPresenter.class, new DetailAvatarPresenterBinder());
    Injectors.register(DetailNormalPresenter.CaptionPresenter.class, new DetailCaptionPresenterBinder());
    Injectors.register(DetailNormalPresenter.LikePresenter.class, new DetailLikePresenterBinder());
    Injectors.register(DetailNormalPresenter.PlantPresenter.class, new DetailPlantPresenterBinder());
    // SharePresenter is also registered in the accessor table further down with
    // DetailSharePresenterAccessor. The two calls go to different registries, Injectors and
    // Accessors, so neither replaces the other.
    Injectors.register(DetailNormalPresenter.SharePresenter.class, new DetailSharePresenterBinder());
    Injectors.register(DetailNormalPresenter.TagPresenter.class, new DetailTagPresenterBinder());
    Injectors.register(DetailStudyPresenter.class, new DetailStudyInjector());
    Injectors.register(DetailTutorialPresenter.class, new DetailTutorialInjector());
    // These two keys are the detail-package TutorialClickPresenter and TutorialInfoPresenter named
    // in the imports. The skill package's class with the same simple name is registered separately
    // further down.
    Injectors.register(TutorialClickPresenter.class, new DetailTutorialClickPresenterBinder());
    Injectors.register(TutorialInfoPresenter.class, new DetailTutorialInfoPresenterBinder());

    // Presenters from the get package. Each of the six classes is paired with an injector named
    // after it.
    Injectors.register(SkillBadgePresenter.class, new SkillBadgePresenterInjector());
    Injectors.register(SkillCoverPresenter.class, new SkillCoverPresenterInjector());
    Injectors.register(SkillFeedStudentPresenter.class, new SkillFeedStudentPresenterInjector());
    Injectors.register(SkillLongClickPresenter.class, new SkillLongClickPresenterInjector());
    Injectors.register(SkillNamePresenter.class, new SkillNamePresenterInjector());
    Injectors.register(SkillTimePresenter.class, new SkillTimePresenterInjector());

    // Presenters from the get2 package: the recent tutorials list, search and the recent tutorial
    // feed, one injector each.
    Injectors.register(RecentTutorialsPresenter.class, new RecentTutorialsInjector());
    Injectors.register(SearchPresenter.class, new SearchPresenterInjector());
    Injectors.register(TutorialRecentFeedPresenter.class, new TutorialRecentFeedInjector());

    // Instant-messaging presenters begin here. Each message kind (image, notice, shared video,
    // task, text and unsupported) has its own presenter class and its own binder.
    Injectors.register(ChatTaskItemPresenter.class, new ChatTaskItemPresenterBinder());
    Injectors.register(ConversationClearPresenter.class, new ConversationClearPresenterBinder());
    Injectors.register(ConversationPresenter.class, new ConversationPresenterBinder());
    Injectors.register(ImageMsgPresenter.class, new ImageMsgPresenterBinder());
    // Only the five presenters nested inside MsgPresenter are registered, not MsgPresenter itself.
    // The nested classes here cover message time, the new-message prompt, both avatars and send
    // status.
    Injectors.register(MsgPresenter.MessageTimePresenter.class, new MessageTimePresenterBinder());
    Injectors.register(MsgPresenter.NewMessagePromptPresenter.class, new NewMessagePromptPresenterBinder());
    Injectors.register(MsgPresenter.SelfAvatarPresenter.class, new SelfAvatarPresenterBinder());
    Injectors.register(MsgPresenter.SendStatuePresenter.class, new SendStatuePresenterBinder());
    // The target-avatar entry pairs a class named TargetAvatarPresenter with
    // MsgTargetAvatarBinder. Its name does not follow the pattern of its neighbours, but the class
    // argument alone decides the key.
    Injectors.register(MsgPresenter.TargetAvatarPresenter.class, new MsgTargetAvatarBinder());
    Injectors.register(NoticeMsgPresenter.class, new NoticeMsgPresenterBinder());
    Injectors.register(ShareVideoMsgPresenter.class, new ShareVideoMsgBinder());
    Injectors.register(TaskMsgPresenter.class, new TaskMsgBinder());
    Injectors.register(TextMsgPresenter.class, new TextMsgPresenterBinder());
    Injectors.register(UnsupportMsgPresenter.class, new UnsupportMsgPresenterBinder());
    // The key here is a presenter nested in a fragment class rather than in a presenter or model
    // class. The registry treats it like any other Class object.
    Injectors.register(ChatPanelFragment.PanelItemPresenter.class, new PanelItemBinder());

    // Mate presenters begin here. MateSharePresenter appears in this group and again in the
    // accessor table.
    Injectors.register(MateItemWidthPresenter.class, new MateItemWidthPresenterInjector());
    Injectors.register(MateNotifyUserPresenter.class, new MateNotifyUserPresenterInjector());
    Injectors.register(MateSharePresenter.class, new MateSharePresenterInjector());
    // ShareUserMorePresenter is nested in MateSharePresenter, so it is its own key with its own
    // injector. That is separate from the outer presenter's entry just above.
    Injectors.register(MateSharePresenter.ShareUserMorePresenter.class, new ShareUserMorePresenterInjector());
    Injectors.register(MateShareClickPresenter.class, new MateShareClickPresenterInjector());
    Injectors.register(MateTipsPresenter.class, new MateTipsPresenterInjector());
    Injectors.register(MateUserClickPresenter.class, new MateUserClickPresenterInjector());
    Injectors.register(MateUserPresenter.class, new MateUserPresenterInjector());
    Injectors.register(MatesHeaderLayoutPresenter.class, new MatesHeaderLayoutPresenterInjector());

    // SystemMessagePresenter is paired with MessageInjector, whose name does not include the
    // presenter's. The class argument alone fixes which presenter this injector serves.
    Injectors.register(SystemMessagePresenter.class, new MessageInjector());

    // Profile page presenters: avatar, background image, edit button, follow button and the
    // profile presenter itself.
    Injectors.register(ProfileAvatarPresenter.class, new ProfileAvatarPresenterInjector());
    Injectors.register(ProfileBackImagePresenter.class, new ProfileBackImagePresenterInjector());
    Injectors.register(ProfileEditButtonPresenter.class, new ProfileEditButtonPresenterInjector());
    Injectors.register(ProfileFollowButtonPresenter.class, new ProfileFollowButtonPresenterInjector());
    Injectors.register(ProfilePresenter.class, new ProfilePresenterInjector());

    // The settings entries register only their nested presenters here. The entry models
    // themselves, CommonEntry and SpliterEntry, are registered in the accessor table further down,
    // so each model and its presenter sit in different tables.
    Injectors.register(CommonEntry.CommonEntryPresenter.class, new EntryPresenterInjector());
    Injectors.register(SpliterEntry.SpliterPresenter.class, new SpliterPresenterBinder());

    // Skill page presenters. The teacher entry uses an injector named SkillTeacherEntryInjector
    // rather than one ending in PresenterInjector.
    Injectors.register(SkillTeacherEntryPresenter.class, new SkillTeacherEntryInjector());
    Injectors.register(SkillInfoPresenter.class, new SkillInfoPresenterInjector());
    Injectors.register(SkillLearningFooterPresenter.class, new SkillLearningFooterPresenterInjector());
    Injectors.register(SkillLearningHeaderPresenter.class, new SkillLearningHeaderPresenterInjector());
    Injectors.register(SkillTabPresenter.class, new SkillTabPresenterInjector());
    Injectors.register(SkillTipsPresenter.class, new SkillTipsPresenterInjector());

    // Tutorial presenters from the skill package begin here.
    Injectors.register(TutorialFeedItemPresenter.class, new TutorialFeedItemPresenterInjector());
    // The fully qualified name is needed because the simple name TutorialInfoPresenter already
    // refers to the detail-package class imported above. Without it, this call would pair the
    // detail presenter's key with the skill injector instead of registering the skill presenter.
    Injectors.register(com.kuaishou.athena.business.skill.presenter.TutorialInfoPresenter.class,
        new TutorialInfoPresenterInjector());
    Injectors.register(TutorialPickIndexPresenter.class, new TutorialPickIndexPresenterInjector());
    Injectors.register(TutorialPickPresenter.class, new TutorialPickPresenterInjector());
    Injectors.register(TutorialLogPresenter.class, new TutorialLogPresenterInjector());
    Injectors.register(TutorialStudentsPresenter.class, new TutorialStudentsPresenterInjector());
    Injectors.register(TutorialItemPresenter.class, new TutorialItemInjector());

    // Tutorial thumbnail presenters: the feed, single thumbnails, the scroll trigger, the
    // scrollbar and the track. Each has its own Injector-named value.
    Injectors.register(TutorialThumbFeedPresenter.class, new TutorialThumbFeedInjector());
    Injectors.register(TutorialThumbPresenter.class, new TutorialThumbInjector());
    Injectors.register(TutorialThumbScrollTriggerPresenter.class, new TutorialThumbScrollTriggerInjector());
    Injectors.register(TutorialThumbScrollbarPresenter.class, new TutorialThumbScrollbarInjector());
    Injectors.register(TutorialThumbTrackPresenter.class, new TutorialThumbTrackInjector());

    // User presenters for the brief view, click handling and exposure logging.
    Injectors.register(UserBriefPresenter.class, new UserBriefInjector());
    Injectors.register(UserClickPresenter.class, new UserClickInjector());
    Injectors.register(UserExposureLogPresenter.class, new UserExposureLogInjector());

    // This key comes from the widget package rather than a business package, and it is the last
    // injector registration before the accessor table.
    Injectors.register(SearchInputPresenter.class, new SearchInputPresenterInjector());

    // Field accessors
    Accessors.register(DetailNormalPresenter.SharePresenter.class, new DetailSharePresenterAccessor());
    // Accessor keys include presenter base classes as well as data carriers. Here
    // DetailPresenterBase is paired with DetailStateAdapter, so field access is not limited to
    // model classes.
    Accessors.register(DetailPresenterBase.class, new DetailStateAdapter());
    // PhotoDetailParam is nested in FeedDetailActivity. The key is the nested class only, not the
    // activity.
    Accessors.register(FeedDetailActivity.PhotoDetailParam.class, new PhotoDetailParamHelper());

    // The IM package has a single accessor, keyed by MessageOperationContext.
    Accessors.register(MessageOperationContext.class, new MessageOperationAccessor());

    // A fragment class is used as an accessor key here, paired with MateUserSelectBinder. The
    // accessor table therefore also holds UI classes, not only holders and models.
    Accessors.register(MateUserSelectFragment.class, new MateUserSelectBinder());
    Accessors.register(MateMessageHolder.class, new MateMessageAccessor());
    Accessors.register(MateExtraHolder.class, new MateExtraAccessor());
    // MateSharePresenter was also registered with an injector in the presenter block. Here it gets
    // its own accessor in the separate Accessors table.
    Accessors.register(MateSharePresenter.class, new MateSharePresenterAccessor());

    // The settings entry models are registered here, while their nested presenters were registered
    // in the injector table above.
    Accessors.register(CommonEntry.class, new EntryFieldAccessor());
    Accessors.register(SpliterEntry.class, new SpliterTitleAccessor());

    // Shared model classes outside the business packages, TutorialInfo here and User next, get
    // accessors from the model package.
    Accessors.register(TutorialInfo.class, new TutorialInfoAccessor());

    Accessors.register(User.class, new UserAccessor());

    // RecyclerPresenterBase is nested in RecyclerAdapter and registered as its own key.
    Accessors.register(RecyclerAdapter.RecyclerPresenterBase.class, new RecyclerPresenterBaseAccessor());

    // The provider is assigned after every registration. Because delegate is a static field, a
    // later assignment anywhere else would replace this one.
    InjectorConfig.delegate = new DefaultObjectProvider();

  }

}
